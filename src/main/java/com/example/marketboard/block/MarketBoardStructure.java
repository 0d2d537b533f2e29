/*
 * Maps a board's cells to world positions from the controller's position and facing, and builds,
 * tests and tears down the whole 7x2 structure. Placement first checks all fourteen cells with
 * canPlace, then placeWhole sets the thirteen parts with their facing and offsets. breakWhole
 * later removes only the cells whose block and state still match that layout.
 */
package com.example.marketboard.block;

import static com.example.marketboard.block.ModBlocks.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

// Cell i of the 7x2 board sits at dx = i % 7, dy = i / 7; cell 0 is the controller.
public class MarketBoardStructure {
    /**
     * Package-private so that MarketBoardPlusStructure can extend this class.
     */
    MarketBoardStructure() {}

    /**
     * Order matters: entry i is placed and checked at cell i, so entries 0..6 form the bottom row
     * and 7..13 the top row.
     */
    static final List<RegistryObject<Block>> BOARD = List.of(HV_TERMINAL, MARKET_BOARD_A,
            MARKET_BOARD_1, MARKET_BOARD_2, MARKET_BOARD_3, MARKET_BOARD_4, MARKET_BOARD_5, MARKET_BOARD_6, MARKET_BOARD_7,
            MARKET_BOARD_8, MARKET_BOARD_9, MARKET_BOARD_10, MARKET_BOARD_11, MARKET_BOARD_12);

    public static BlockPos toWorldPos(BlockPos origin, Direction facing, int dx, int dy) {
        // Steps dx blocks toward facing's clockwise side, then dy up; for facing north the
        // clockwise side is east, so cell 8 (dx 1, dy 1) lands one east of and one above the
        // origin.
        return origin.relative(facing.getClockWise(), dx).above(dy);
    }

    public static boolean canPlace(Level level, BlockPos origin, Direction facing) {
        // Cell 0 is the origin itself, so the controller's own spot must also be air.
        for (int i = 0; i < 14; i++) if (!level.getBlockState(toWorldPos(origin, facing, i % 7, i / 7)).isAir()) return false;
        return true;
    }

    // The 13 blocks around the controller
    static void placeWhole(Level level, BlockPos origin, Direction facing, List<RegistryObject<Block>> board) {
        // Starts at 1 because the controller already stands at cell 0; flag 3 both notifies
        // neighbours and sends the change to clients.
        for (int i = 1; i < 14; i++) level.setBlock(toWorldPos(origin, facing, i % 7, i / 7), board.get(i).get().defaultBlockState()
                .setValue(MarketBoardPartBlock.FACING, facing).setValue(MarketBoardPartBlock.OFF_X, i % 7).setValue(MarketBoardPartBlock.OFF_Y, i / 7), 3);
    }

    /**
     * Tears down a plain board by passing the plain block list.
     */
    public static void breakWhole(Level level, BlockPos controller, Direction facing) { breakWhole(level, controller, facing, BOARD); }

    static void breakWhole(Level level, BlockPos controller, Direction facing, List<RegistryObject<Block>> board) {
        for (int i = 0; i < 14; i++) {
            var pos = toWorldPos(controller, facing, i % 7, i / 7);
            var s = level.getBlockState(pos);
            // A cell is removed only if it still holds the expected block with the board's facing
            // and, for parts, its own offsets, so unrelated blocks and parts of a neighbouring
            // board are left alone; cell 0 skips the offset test because the controller has no
            // offset properties.
            if (s.is(board.get(i).get()) && s.getValue(MarketBoardPartBlock.FACING) == facing
                    && (i == 0 || s.getValue(MarketBoardPartBlock.OFF_X) == i % 7 && s.getValue(MarketBoardPartBlock.OFF_Y) == i / 7))
                level.removeBlock(pos, false);
        }
    }
}

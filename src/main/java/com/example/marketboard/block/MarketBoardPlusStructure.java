/*
 * Gives the Plus board its own fourteen-block list in the same cell order, so the inherited
 * placement and removal walk puts Plus blocks exactly where the plain board puts its own.
 */
package com.example.marketboard.block;

import static com.example.marketboard.block.ModBlocks.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

// Same layout and static methods as MarketBoardStructure, with the Plus blocks
public final class MarketBoardPlusStructure extends MarketBoardStructure {
    private MarketBoardPlusStructure() {}

    /**
     * Entry i is the block expected at cell i; entry 0 is the Plus controller.
     */
    static final List<RegistryObject<Block>> BOARD = List.of(HV_TERMINAL_PLUS, MARKET_BOARD_PLUS_A,
            MARKET_BOARD_PLUS_1, MARKET_BOARD_PLUS_2, MARKET_BOARD_PLUS_3, MARKET_BOARD_PLUS_4, MARKET_BOARD_PLUS_5,
            MARKET_BOARD_PLUS_6, MARKET_BOARD_PLUS_7, MARKET_BOARD_PLUS_8, MARKET_BOARD_PLUS_9, MARKET_BOARD_PLUS_10,
            MARKET_BOARD_PLUS_11, MARKET_BOARD_PLUS_12);

    /**
     * Static methods are hidden, not overridden, so a caller must name this class to get the
     * version that removes Plus blocks.
     */
    public static void breakWhole(Level level, BlockPos controller, Direction facing) { breakWhole(level, controller, facing, BOARD); }
}

/*
 * The controller block of a 7x2 market board. Placement is refused unless all fourteen cells are
 * air, and once it is placed the other thirteen part blocks are filled in through
 * MarketBoardStructure.
 */
package com.example.marketboard.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class HvTerminalBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    public HvTerminalBlock(BlockBehaviour.Properties p) { super(p); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING); }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The block faces back toward the placer; this facing also sets which side the board grows
        // on, since toWorldPos steps along its clockwise turn.
        var f = ctx.getHorizontalDirection().getOpposite();
        // Returning null refuses the placement, so nothing is put down when any of the fourteen
        // cells, the controller's own included, is not air.
        return MarketBoardStructure.canPlace(ctx.getLevel(), ctx.getClickedPos(), f) ? defaultBlockState().setValue(FACING, f) : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, Player placer, ItemStack stack) {
        // Runs after the controller is set; placeWhole fills cells 1 to 13, and the Plus subclass
        // gets the Plus block list through this instanceof test rather than an override.
        MarketBoardStructure.placeWhole(level, pos, state.getValue(FACING),
                this instanceof HvTerminalPlusBlock ? MarketBoardPlusStructure.BOARD : MarketBoardStructure.BOARD);
    }
}

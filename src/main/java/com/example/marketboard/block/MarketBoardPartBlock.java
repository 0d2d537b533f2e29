/*
 * The block type for the thirteen non-controller cells of a board. Its state records the board's
 * facing and the cell's column and row, and breakWhole checks all three before removing a part.
 */
package com.example.marketboard.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class MarketBoardPartBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Column 0..6 of the seven-wide board; placeWhole sets it to i % 7.
     */
    public static final IntegerProperty OFF_X = IntegerProperty.create("off_x", 0, 6);
    /**
     * Row 0..1; placeWhole sets it to i / 7, so cell 8 gets off_x 1 and off_y 1.
     */
    public static final IntegerProperty OFF_Y = IntegerProperty.create("off_y", 0, 1);

    public MarketBoardPartBlock(BlockBehaviour.Properties p) { super(p); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) { b.add(FACING, OFF_X, OFF_Y); }
}

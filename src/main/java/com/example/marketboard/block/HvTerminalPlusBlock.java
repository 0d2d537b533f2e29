/*
 * A controller whose placement builds the Plus board, through the instanceof test in
 * HvTerminalBlock.
 */
package com.example.marketboard.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class HvTerminalPlusBlock extends HvTerminalBlock {
    public HvTerminalPlusBlock(BlockBehaviour.Properties p) { super(p); }
}

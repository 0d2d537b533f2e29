/*
 * The Plus board's part block, with the same facing and offset state as the plain one.
 */
package com.example.marketboard.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class MarketBoardPlusPartBlock extends MarketBoardPartBlock {
    public MarketBoardPlusPartBlock(BlockBehaviour.Properties p) { super(p); }
}

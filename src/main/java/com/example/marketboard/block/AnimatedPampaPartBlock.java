/*
 * A board part block that also carries a block entity: it keeps the parent's facing and offset
 * state and gives each placed copy a new PampaBlockEntity, the type PampaBlockEntityRenderer
 * animates.
 */
package com.example.marketboard.block;

import com.example.marketboard.block.entity.PampaBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class AnimatedPampaPartBlock extends MarketBoardPartBlock implements EntityBlock {
    public AnimatedPampaPartBlock(BlockBehaviour.Properties p) { super(p); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new PampaBlockEntity(pos, state); }
}

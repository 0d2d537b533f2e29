/*
 * A block entity with no data of its own, bound to the PAMPA type, so that its block can be drawn
 * by the animated renderer.
 */
package com.example.marketboard.block.entity;

import com.example.marketboard.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class PampaBlockEntity extends BlockEntity {
    public PampaBlockEntity(BlockPos pos, BlockState state) { super(ModBlockEntities.PAMPA.get(), pos, state); }
}

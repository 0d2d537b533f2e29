/*
 * Draws a Pampa block entity as a four-frame texture loop driven by the world's game time.
 */
package com.example.marketboard.client.render;

import com.example.marketboard.block.entity.PampaBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.Identifier;

public class PampaBlockEntityRenderer implements BlockEntityRenderer<PampaBlockEntity> {
    public PampaBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(PampaBlockEntity be, float partialTick, MultiBufferSource buffers) {
        // Each frame lasts four game ticks and the loop repeats every sixteen: at game time 37, 37
        // / 4 = 9 and 9 % 4 = 1, giving pampa_1.
        long frame = be.getLevel().getGameTime() / 4 % 4;
        buffers.drawTexture(Identifier.fromNamespaceAndPath("marketboard", "textures/block/pampa_" + frame + ".png"));
    }
}

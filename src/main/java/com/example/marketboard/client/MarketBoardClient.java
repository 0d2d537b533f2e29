/*
 * Sets up the client-side hooks. init adds two listeners: one binds the PAMPA block entity type to
 * PampaBlockEntityRenderer when renderers are registered, and the other hands each post-phase
 * client tick to ClientPacketHandlers.clientTick.
 */
package com.example.marketboard.client;

import com.example.marketboard.client.render.PampaBlockEntityRenderer;
import com.example.marketboard.net.ClientPacketHandlers;
import com.example.marketboard.registry.ModBlockEntities;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;

public final class MarketBoardClient {
    private MarketBoardClient() {}

    /**
     * This must run before the renderer registration event fires, or the listener misses it and
     * the PAMPA renderer is never bound.
     */
    public static void init() {
        EntityRenderersEvent.RegisterRenderers.BUS.addListener(MarketBoardClient::onRegisterRenderers);
        TickEvent.ClientTickEvent.Post.BUS.addListener(MarketBoardClient::onClientTick);
    }

    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerBlockEntityRenderer(ModBlockEntities.PAMPA.get(), PampaBlockEntityRenderer::new);
    }

    private static void onClientTick(TickEvent.ClientTickEvent.Post e) {
        ClientPacketHandlers.clientTick();
    }
}

package com.example.marketboard.net.payload;

import net.minecraft.world.item.ItemStack;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record S2CConfigPayload(ItemStack currencyStack, String currencyId, boolean soundEnabled) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, S2CConfigPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeItem(p.currencyStack()).writeUtf(p.currencyId()).writeBoolean(p.soundEnabled()), b -> new S2CConfigPayload(b.readItem(), b.readUtf(), b.readBoolean()));
}

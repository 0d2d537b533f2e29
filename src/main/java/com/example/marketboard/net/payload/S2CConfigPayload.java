/*
 * Server push of the market config: the currency as a full item stack for display, its id string,
 * and the block sound flag. The stack needs a registry-aware buffer.
 */
package com.example.marketboard.net.payload;

import net.minecraft.world.item.ItemStack;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CConfigPayload(ItemStack currencyStack, String currencyId, boolean soundEnabled) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CConfigPayload> STREAM_CODEC = StreamCodec.of((b, p) -> Payload.writeStack(b, p.currencyStack()).writeUtf(p.currencyId()).writeBoolean(p.soundEnabled()), b -> new S2CConfigPayload(Payload.readStack(b), b.readUtf(), b.readBoolean()));
}

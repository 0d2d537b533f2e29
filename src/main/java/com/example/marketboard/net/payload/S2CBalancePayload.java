/*
 * Server reply carrying the player's currency balance as a long, the same type the market state
 * stores.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CBalancePayload(long balance) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CBalancePayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeLong(p.balance()), b -> new S2CBalancePayload(b.readLong()));
}

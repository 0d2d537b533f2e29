/*
 * Server reply giving, as a long, how much currency a withdrawal moved.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CWithdrawPayload(long moved) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CWithdrawPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeLong(p.moved()), b -> new S2CWithdrawPayload(b.readLong()));
}

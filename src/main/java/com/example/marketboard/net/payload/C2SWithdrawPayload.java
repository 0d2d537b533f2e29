/*
 * Client request to withdraw an amount from the stored balance. The amount is sent as a long,
 * matching the long balances.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SWithdrawPayload(long amount) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SWithdrawPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeLong(p.amount()), b -> new C2SWithdrawPayload(b.readLong()));
}

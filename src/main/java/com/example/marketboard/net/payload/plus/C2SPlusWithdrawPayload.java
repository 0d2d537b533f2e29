package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

/**
 * Client-to-server withdraw request naming one currency id and a long amount, encoded as a UTF
 * string followed by a long.
 */
public record C2SPlusWithdrawPayload(String currencyId, long amount) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusWithdrawPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUtf(p.currencyId()).writeLong(p.amount()), b -> new C2SPlusWithdrawPayload(b.readUtf(), b.readLong()));
}

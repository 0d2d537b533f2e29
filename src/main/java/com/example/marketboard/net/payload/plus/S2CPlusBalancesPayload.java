/*
 * Server-to-client map from currency id to balance; the codec writes a length-prefixed run of UTF
 * key and long value pairs and rebuilds a map on read.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CPlusBalancesPayload(Map<String, Long> balances) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CPlusBalancesPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeMap(p.balances(), FriendlyByteBuf::writeUtf, FriendlyByteBuf::writeLong), b -> new S2CPlusBalancesPayload(b.readMap(FriendlyByteBuf::readUtf, FriendlyByteBuf::readLong)));
}

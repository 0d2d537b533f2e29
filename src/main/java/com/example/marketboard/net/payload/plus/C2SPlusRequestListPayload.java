/*
 * Client-to-server search request holding one query string, which the codec writes and reads as a
 * single UTF string.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusRequestListPayload(String query) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestListPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUtf(p.query()), b -> new C2SPlusRequestListPayload(b.readUtf()));
}

/*
 * Client request for the listing table, filtered by a query string that is sent as a single UTF-8
 * string.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SRequestListPayload(String query) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SRequestListPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUtf(p.query()), b -> new C2SRequestListPayload(b.readUtf()));
}

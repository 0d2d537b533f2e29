/*
 * Empty client request for the market config. Nothing goes on the wire, and decoding yields a
 * shared instance.
 */
package com.example.marketboard.net.payload;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SRequestConfigPayload() implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SRequestConfigPayload> STREAM_CODEC = StreamCodec.unit(new C2SRequestConfigPayload());
}

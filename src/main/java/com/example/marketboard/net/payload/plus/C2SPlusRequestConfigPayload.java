/*
 * Client-to-server message with no fields; its unit codec writes no bytes and decodes to one
 * shared instance.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusRequestConfigPayload() implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRequestConfigPayload> STREAM_CODEC = StreamCodec.unit(new C2SPlusRequestConfigPayload());
}

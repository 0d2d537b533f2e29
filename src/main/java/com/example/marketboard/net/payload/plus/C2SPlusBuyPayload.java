/*
 * Client request to buy a listing on the plus market. It carries only the listing UUID and takes
 * its own channel id from its class name.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusBuyPayload(UUID listingId) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusBuyPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()), b -> new C2SPlusBuyPayload(b.readUUID()));
}

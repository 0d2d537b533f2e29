/*
 * Client request to take down one plus market listing by id. It carries a single UUID and gets a
 * channel id distinct from the base remove request.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SPlusRemovePayload(UUID listingId) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SPlusRemovePayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()), b -> new C2SPlusRemovePayload(b.readUUID()));
}

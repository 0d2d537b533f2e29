/*
 * Client request to take down one listing by id. Its channel type id is the lowercased class name
 * under the marketboard namespace.
 */
package com.example.marketboard.net.payload;

import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record C2SRemovePayload(UUID listingId) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, C2SRemovePayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeUUID(p.listingId()), b -> new C2SRemovePayload(b.readUUID()));
}

/*
 * Server reply with the sender's own listings. After a count, each row holds the UUID, the item
 * stack, the int price and the creation time in milliseconds. The stacks require a registry-aware
 * buffer.
 */
package com.example.marketboard.net.payload;

import com.example.marketboard.net.MBNetTypes;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CMyListingsPayload(List<MBNetTypes.MyListingEntry> entries) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CMyListingsPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeCollection(p.entries(), (x, e) -> Payload.writeStack(x.writeUUID(e.id()), e.stack()).writeInt(e.price()).writeLong(e.createdAtMs())), b -> new S2CMyListingsPayload(b.readList(x -> new MBNetTypes.MyListingEntry(x.readUUID(), Payload.readStack(x), x.readInt(), x.readLong()))));
}

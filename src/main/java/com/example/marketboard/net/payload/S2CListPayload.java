/*
 * Server reply with listing rows. writeCollection writes a count, then for each row the UUID, the
 * item stack, the int price and the seller name. The stacks need a registry-aware buffer.
 */
package com.example.marketboard.net.payload;

import com.example.marketboard.net.MBNetTypes;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CListPayload(List<MBNetTypes.ListingEntry> entries) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CListPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeCollection(p.entries(), (x, e) -> Payload.writeStack(x.writeUUID(e.id()), e.stack()).writeInt(e.price()).writeUtf(e.sellerName())), b -> new S2CListPayload(b.readList(x -> new MBNetTypes.ListingEntry(x.readUUID(), Payload.readStack(x), x.readInt(), x.readUtf()))));
}

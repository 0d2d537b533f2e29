package com.example.marketboard.net.payload;

import com.example.marketboard.net.MBNetTypes;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record S2CListPayload(List<MBNetTypes.ListingEntry> entries) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, S2CListPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeCollection(p.entries(), (x, e) -> x.writeUUID(e.id()).writeItem(e.stack()).writeInt(e.price()).writeUtf(e.sellerName())), b -> new S2CListPayload(b.readList(x -> new MBNetTypes.ListingEntry(x.readUUID(), x.readItem(), x.readInt(), x.readUtf()))));
}

package com.example.marketboard.net.payload;

import com.example.marketboard.net.MBNetTypes;
import java.util.*;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;

public record S2CMyListingsPayload(List<MBNetTypes.MyListingEntry> entries) implements CustomPacketPayload {
    public static final StreamCodec<FriendlyByteBuf, S2CMyListingsPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeCollection(p.entries(), (x, e) -> x.writeUUID(e.id()).writeItem(e.stack()).writeInt(e.price()).writeLong(e.createdAtMs())), b -> new S2CMyListingsPayload(b.readList(x -> new MBNetTypes.MyListingEntry(x.readUUID(), x.readItem(), x.readInt(), x.readLong()))));
}

/*
 * Server-to-client list of a player's own Plus listings. Each entry carries id, stack, price and a
 * creation time in milliseconds, written as UUID, stack, price through S2CPlusListPayload's
 * helpers, and then a long.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.hv.MarketBoardPlusState.PriceEntry;
import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CPlusMyListingsPayload(List<Entry> entries) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CPlusMyListingsPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeCollection(p.entries(), (x, e) -> { Payload.writeStack(x.writeUUID(e.id()), e.stack()); S2CPlusListPayload.writePrice(x, e.price()); x.writeLong(e.createdAtMs()); }), b -> new S2CPlusMyListingsPayload(b.readList(x -> new Entry(x.readUUID(), Payload.readStack(x), S2CPlusListPayload.readPrice(x), x.readLong()))));
    /**
     * createdAtMs travels as a raw long that the codec passes through unchanged.
     */
    public record Entry(UUID id, ItemStack stack, List<PriceEntry> price, long createdAtMs) {}
}

/*
 * Server-to-client page of Plus listings for the browse view. Each entry is written as listing
 * UUID, item stack, price pairs and seller name, and read back in the same order. The static price
 * helpers encode a price as a length-prefixed list of UTF currency id and int amount, and the
 * my-listings payload reuses them.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.hv.MarketBoardPlusState.PriceEntry;
import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CPlusListPayload(List<Entry> entries) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CPlusListPayload> STREAM_CODEC = StreamCodec.of((b, p) -> b.writeCollection(p.entries(), (x, e) -> { Payload.writeStack(x.writeUUID(e.id()), e.stack()); writePrice(x, e.price()); x.writeUtf(e.sellerName()); }), b -> new S2CPlusListPayload(b.readList(x -> new Entry(x.readUUID(), Payload.readStack(x), readPrice(x), x.readUtf()))));
    public record Entry(UUID id, ItemStack stack, List<PriceEntry> price, String sellerName) {}
    /**
     * This is the same wire layout as C2SPlusSellPayload's helpers, but it works on the
     * server-side PriceEntry type.
     */
    static void writePrice(FriendlyByteBuf b, List<PriceEntry> l) { b.writeCollection(l, (x, e) -> x.writeUtf(e.currencyId()).writeInt(e.amount())); }
    static List<PriceEntry> readPrice(FriendlyByteBuf b) { return b.readList(x -> new PriceEntry(x.readUtf(), x.readInt())); }
}

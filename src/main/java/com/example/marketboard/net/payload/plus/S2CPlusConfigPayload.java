/*
 * Server-to-client Plus board settings: the allowed currency ids, a list of icon stacks and
 * whether the block sound is on. Ids go as a UTF collection, icons through Payload's stack
 * helpers, then the flag, and the reader must take them in that order.
 */
package com.example.marketboard.net.payload.plus;

import com.example.marketboard.net.payload.Payload;
import java.util.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public record S2CPlusConfigPayload(List<String> currencyIds, List<ItemStack> currencyIcons, boolean soundEnabled) implements Payload {
    public static final StreamCodec<FriendlyByteBuf, S2CPlusConfigPayload> STREAM_CODEC = StreamCodec.of((b, p) -> { b.writeCollection(p.currencyIds(), FriendlyByteBuf::writeUtf); b.writeCollection(p.currencyIcons(), Payload::writeStack); b.writeBoolean(p.soundEnabled()); }, b -> new S2CPlusConfigPayload(b.readList(FriendlyByteBuf::readUtf), b.readList(Payload::readStack), b.readBoolean()));
}

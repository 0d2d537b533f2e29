/*
 * Row records sent to clients: public listings carry the seller's name, and a player's own
 * listings carry their creation time.
 */
package com.example.marketboard.net;

import java.util.UUID;
import net.minecraft.world.item.ItemStack;

public final class MBNetTypes {
    private MBNetTypes() {}
    public record ListingEntry(UUID id, ItemStack stack, int price, String sellerName) {}
    public record MyListingEntry(UUID id, ItemStack stack, int price, long createdAtMs) {}
}

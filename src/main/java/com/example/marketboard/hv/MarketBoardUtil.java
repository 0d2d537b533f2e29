/*
 * Inventory and player helpers shared by both markets. hasItem counts every container slot, while
 * room, and so both fit checks, count only the 36 main slots. removeItems checks the total first
 * and then takes from slots in index order.
 */
package com.example.marketboard.hv;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class MarketBoardUtil {
    private MarketBoardUtil() {}

    public static boolean isOp2(ServerPlayer p) { return p.hasPermissions(2); }

    /**
     * For each market, expired listings are pruned before delivery, so a listing that expired
     * while its seller was away reaches the queue and is handed over at this same login.
     */
    public static void deliverPendingOnLogin(ServerPlayer p) {
        long now = System.currentTimeMillis();
        var srv = p.level().getServer();
        var s = MarketBoardState.getAnyOverworld(srv);
        var plus = MarketBoardPlusState.getAnyOverworld(srv);
        s.pruneExpired(now);
        s.deliverPending(p, now);
        plus.pruneExpired(now);
        plus.deliverPending(p, now);
    }

    public static String resolveSellerName(MinecraftServer server, UUID id) {
        var p = server.getPlayerList().getPlayer(id);
        // Uses the online player's name first, then the server's profile cache, then the UUID as a
        // string.
        return p != null ? p.getName().getString() : server.getProfileCache().get(id).map(g -> g.name()).orElse(id.toString());
    }

    public static boolean hasItem(ServerPlayer p, Item item, int count) {
        var inv = p.getInventory();
        long n = 0;
        // is(item) ignores components, so renamed or enchanted currency items count too.
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) n += inv.getItem(i).getCount();
        return n >= count;
    }

    // Free room for stacks like proto over the 36 slots.
    private static long room(ServerPlayer p, ItemStack proto) {
        var inv = p.getInventory();
        long n = 0;
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            var s = inv.getItem(i);
            // An empty slot counts as a full stack of proto; a matching stack adds its free space.
            // For example, one empty slot plus a 40-count slot of a 64-max item give 24 + 64 = 88.
            if (s.isEmpty()) n += proto.getMaxStackSize();
            else if (ItemStack.isSameItemSameComponents(s, proto)) n += Math.max(0, s.getMaxStackSize() - s.getCount());
        }
        return n;
    }

    public static boolean canFitItem(ServerPlayer p, Item item, long amount) { return room(p, new ItemStack(item)) >= amount; }
    public static boolean canFullyInsertInventory(ServerPlayer p, ItemStack stack) { return room(p, stack) >= stack.getCount(); }
    public static void insertIntoInventory(ServerPlayer p, ItemStack stack) { p.getInventory().add(stack); }

    public static boolean removeItems(ServerPlayer p, Item item, int count) {
        if (!hasItem(p, item, count)) return false;
        var inv = p.getInventory();
        // Taking 10 items from slots holding 6 and 8 leaves them at 0 and 4.
        for (int i = 0; i < inv.getContainerSize() && count > 0; i++) {
            var s = inv.getItem(i);
            if (!s.is(item)) continue;
            int n = Math.min(count, s.getCount());
            s.shrink(n);
            count -= n;
        }
        return true;
    }

    public static void giveOrDrop(ServerPlayer p, ItemStack stack) {
        // Inventory.add shrinks the stack by what it places, so only the leftover is dropped.
        if (!p.getInventory().add(stack)) p.drop(stack, false);
    }
}

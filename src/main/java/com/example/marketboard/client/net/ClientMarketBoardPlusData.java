/*
 * Static client cache for the Plus market, where a price is a list of currency amounts and the
 * player holds a balance per currency id. The configured ids and icons are parallel lists: the
 * icon at index i names the currency at index i, and getCurrencyDisplayName relies on that
 * pairing. Screens read these values while building widgets and drawing.
 */
package com.example.marketboard.client.net;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public final class ClientMarketBoardPlusData {
    private ClientMarketBoardPlusData() {}

    /**
     * One currency's share of a price; a full price joins several, such as 2 of one currency plus
     * 5 of another.
     */
    public record PriceEntry(String currencyId, int amount) {}
    public record ListingEntry(UUID id, ItemStack stack, List<PriceEntry> price, String sellerName) {}
    public record MyListingEntry(UUID id, ItemStack stack, List<PriceEntry> price, long createdAtMs) {}

    private static List<ListingEntry> listings = List.of();
    private static List<MyListingEntry> myListings = List.of();
    /**
     * Keyed by currency id; the screens' held() hides entries at zero or below.
     */
    private static Map<String, Long> balances = Map.of();
    private static List<ItemStack> icons = List.of();
    private static List<String> ids = List.of();
    private static boolean sound = true, lastOk;
    private static String lastStatus = "";

    public static void setListings(List<ListingEntry> l) { listings = l; }
    public static void setMyListings(List<MyListingEntry> l) { myListings = l; }
    public static void setBalances(Map<String, Long> b) { balances = b; }
    /**
     * ids and icons are replaced together so their indexes stay paired.
     */
    public static void setConfig(List<ItemStack> currencyIcons, List<String> currencyIds, boolean soundEnabled) {
        icons = currencyIcons;
        ids = currencyIds;
        sound = soundEnabled;
    }
    public static void setLastStatus(boolean ok, String msg) { lastOk = ok; lastStatus = msg; }

    public static List<ListingEntry> getListings() { return listings; }
    public static List<MyListingEntry> getMyListings() { return myListings; }
    public static Map<String, Long> getBalances() { return balances; }
    public static List<String> getCurrencyIds() { return ids; }
    public static boolean isLastOk() { return lastOk; }
    public static String getLastStatus() { return lastStatus; }
    public static boolean isBlockSoundEnabled() { return sound; }
    public static String getCurrencyDisplayName(String currencyId) {
        int i = ids.indexOf(currencyId);
        // Falls back to the raw id when it is not configured (indexOf gives -1) or when icons is
        // shorter than ids, so a missing icon does not index past the list.
        return i < 0 || i >= icons.size() ? currencyId : icons.get(i).getHoverName().getString();
    }
}

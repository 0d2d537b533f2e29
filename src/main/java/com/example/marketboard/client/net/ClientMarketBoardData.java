/*
 * Holds the client's latest copy of plain market data in static fields: listings, the player's own
 * listings, balance, currency item, sound setting and the last status message. Each setter
 * replaces its value whole, and the screens read them back through the getters when they build
 * widgets and draw.
 */
package com.example.marketboard.client.net;

import java.util.List;
import java.util.UUID;

import net.minecraft.world.item.ItemStack;

public final class ClientMarketBoardData {
    private ClientMarketBoardData() {}

    public record ListingEntry(UUID id, ItemStack stack, int price, String sellerName) {}
    public record MyListingEntry(UUID id, ItemStack stack, int price, long createdAtMs) {}

    private static List<ListingEntry> listings = List.of();
    private static List<MyListingEntry> myListings = List.of();
    private static long balance;
    /**
     * Null until setConfig runs; until then the display name falls back to the fixed text below.
     */
    private static ItemStack currency;
    /**
     * Sound defaults to on before any config arrives; lastOk starts false, so a status shown
     * before any result is drawn in the failure colour.
     */
    private static boolean sound = true, lastOk;
    private static String lastStatus = "";

    public static void setListings(List<ListingEntry> l) { listings = l; }
    public static void setMyListings(List<MyListingEntry> l) { myListings = l; }
    public static void setBalance(long b) { balance = b; }
    public static void setConfig(ItemStack currencyStack, String currencyId, boolean soundEnabled) {
        currency = currencyStack;
        sound = soundEnabled;
    }
    /**
     * Text and outcome are set together, so the screens always colour a message by its own result.
     */
    public static void setLastStatus(boolean ok, String msg) { lastOk = ok; lastStatus = msg; }

    public static List<ListingEntry> getListings() { return listings; }
    public static List<MyListingEntry> getMyListings() { return myListings; }
    public static long getBalance() { return balance; }
    public static boolean isLastOk() { return lastOk; }
    public static String getLastStatus() { return lastStatus; }
    public static boolean isBlockSoundEnabled() { return sound; }
    /**
     * Uses the currency stack's hover name, so the label follows whatever item the config sent.
     */
    public static String getCurrencyDisplayName() { return currency == null ? "Diamond" : currency.getHoverName().getString(); }
}

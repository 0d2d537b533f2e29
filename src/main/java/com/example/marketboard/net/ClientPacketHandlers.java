/*
 * Turns server messages for the market board and its Plus variant into client state. Each handler
 * copies a payload into ClientMarketBoardData or ClientMarketBoardPlusData, then calls
 * notifyScreenDataChanged so an open market screen can redraw. The open handlers show the screen
 * first and then fire the initial requests; their replies come back through the list, balance,
 * my-listings and config handlers. Acknowledgement handlers record the status message and
 * re-request the data the action may have changed. The two variants keep separate stores and
 * request channels, and clientTick forwards ticks to the sound helpers.
 */
package com.example.marketboard.net;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.MarketBoardClientNetworking;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;
import com.example.marketboard.client.screen.IMarketBoardScreen;
import com.example.marketboard.client.screen.MarketBoardBrowseScreen;
import com.example.marketboard.client.screen.MarketBoardManageScreen;
import com.example.marketboard.client.screen.MarketBoardPlusBrowseScreen;
import com.example.marketboard.client.screen.MarketBoardPlusManageScreen;
import com.example.marketboard.client.sound.HvClientSounds;
import com.example.marketboard.client.sound.MarketBoardLoopManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** Client-only packet handler implementations. */
public final class ClientPacketHandlers {
    private ClientPacketHandlers() {}

    /**
     * Forwards a client tick to the two sound helpers; the Minecraft instance is passed only to
     * HvClientSounds.
     */
    public static void clientTick() {
        var mc = net.minecraft.client.Minecraft.getInstance();
        HvClientSounds.clientTick(mc);
        MarketBoardLoopManager.clientTick();
    }

    public static void handleOpen(boolean manage) {
        var mc = net.minecraft.client.Minecraft.getInstance();
        // With no player there is no world to show a screen in, so the open is dropped and no
        // requests are sent.
        if (mc.player == null) return;
        // The screen is set before the requests, so that replies arriving afterwards find it as
        // mc.screen and notify it.
        mc.setScreen(manage ? new MarketBoardManageScreen() : new MarketBoardBrowseScreen());

        MarketBoardClientNetworking.requestBalance();
        MarketBoardClientNetworking.requestMyListings();
        MarketBoardClientNetworking.requestList("");
        MarketBoardClientNetworking.requestConfig();
    }

    public static void handleOpenPlus(boolean manage) {
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;
        mc.setScreen(manage ? new MarketBoardPlusManageScreen() : new MarketBoardPlusBrowseScreen());
        // The greeting plays only when the stored config allows block sounds. On the first open,
        // that flag still holds whatever the Plus store had before the config reply arrives.
        if (ClientMarketBoardPlusData.isBlockSoundEnabled()) {
            HvClientSounds.playHelloNow();
        }

        MarketBoardPlusClientNetworking.requestBalances();
        MarketBoardPlusClientNetworking.requestMyListings();
        MarketBoardPlusClientNetworking.requestList("");
        MarketBoardPlusClientNetworking.requestConfig();
    }

    /**
     * Rebuilds the Plus listing. Entries that are not S2CPlusListPayload.Entry are skipped, a null
     * list or null price becomes empty, and each price part is copied into the client PriceEntry
     * type. The store is replaced wholesale, so a null list clears the shown listings.
     */
    public static void handlePlusList(List<?> entries) {
        List<ClientMarketBoardPlusData.ListingEntry> out = new ArrayList<>();
        if (entries != null) {
            for (Object o : entries) {
                if (!(o instanceof com.example.marketboard.net.payload.plus.S2CPlusListPayload.Entry e)) continue;
                List<ClientMarketBoardPlusData.PriceEntry> price = new ArrayList<>();
                if (e.price() != null) {
                    for (com.example.marketboard.hv.MarketBoardPlusState.PriceEntry p : e.price()) {
                        price.add(new ClientMarketBoardPlusData.PriceEntry(p.currencyId(), p.amount()));
                    }
                }
                out.add(new ClientMarketBoardPlusData.ListingEntry(e.id(), e.stack(), price, e.sellerName()));
            }
        }
        ClientMarketBoardPlusData.setListings(out);
        notifyScreenDataChanged();
    }

    /**
     * Copies balances keyed by currency id, in the incoming map's order. Entries with non-String
     * keys are dropped, and a value that is not a Long is stored as 0, so a bad value shows as a
     * zero balance instead of failing.
     */
    public static void handlePlusBalances(java.util.Map<?, ?> balances) {
        java.util.Map<String, Long> out = new java.util.LinkedHashMap<>();
        if (balances != null) {
            for (var e : balances.entrySet()) {
                if (e.getKey() instanceof String ks) {
                    out.put(ks, e.getValue() instanceof Long lv ? lv : 0L);
                }
            }
        }
        ClientMarketBoardPlusData.setBalances(out);
        notifyScreenDataChanged();
    }

    /**
     * Same conversion as handlePlusList, but for the player's own listings, keeping createdAtMs
     * instead of the seller name.
     */
    public static void handlePlusMyListings(List<?> entries) {
        List<ClientMarketBoardPlusData.MyListingEntry> out = new ArrayList<>();
        if (entries != null) {
            for (Object o : entries) {
                if (!(o instanceof com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload.Entry e)) continue;
                List<ClientMarketBoardPlusData.PriceEntry> price = new ArrayList<>();
                if (e.price() != null) {
                    for (com.example.marketboard.hv.MarketBoardPlusState.PriceEntry p : e.price()) {
                        price.add(new ClientMarketBoardPlusData.PriceEntry(p.currencyId(), p.amount()));
                    }
                }
                out.add(new ClientMarketBoardPlusData.MyListingEntry(e.id(), e.stack(), price, e.createdAtMs()));
            }
        }
        ClientMarketBoardPlusData.setMyListings(out);
        notifyScreenDataChanged();
    }

    /**
     * The two config lists are filtered by type independently, so icons and ids stay paired by
     * index only if neither list held a wrong-typed element. A null list becomes empty.
     */
    public static void handlePlusConfig(List<?> icons, List<?> ids, boolean soundEnabled) {
        List<ItemStack> outIcons = new ArrayList<>();
        List<String> outIds = new ArrayList<>();

        if (icons != null) {
            for (Object o : icons) {
                if (o instanceof ItemStack st) outIcons.add(st);
            }
        }
        if (ids != null) {
            for (Object o : ids) {
                if (o instanceof String s) outIds.add(s);
            }
        }

        ClientMarketBoardPlusData.setConfig(outIcons, outIds, soundEnabled);
        notifyScreenDataChanged();
    }

    /**
     * Unlike the base handleBuyAck, this refreshes listings, balances, own listings and config
     * whether or not the buy succeeded; only the purchase sound depends on ok.
     */
    public static void handlePlusBuyAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
        if (ok && ClientMarketBoardPlusData.isBlockSoundEnabled()) {
            HvClientSounds.playBuyNow();
        }
        MarketBoardPlusClientNetworking.requestList("");
        MarketBoardPlusClientNetworking.requestBalances();
        MarketBoardPlusClientNetworking.requestMyListings();
        MarketBoardPlusClientNetworking.requestConfig();
        notifyScreenDataChanged();
    }

    /**
     * Balances are not re-requested after a sale; only listings, own listings and config are.
     */
    public static void handlePlusSellAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
        MarketBoardPlusClientNetworking.requestList("");
        MarketBoardPlusClientNetworking.requestMyListings();
        MarketBoardPlusClientNetworking.requestConfig();
        notifyScreenDataChanged();
    }

    /**
     * Only the two listing views are refreshed here and in handlePlusRepriceAck; config and
     * balances are not requested.
     */
    public static void handlePlusRemoveAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
        MarketBoardPlusClientNetworking.requestList("");
        MarketBoardPlusClientNetworking.requestMyListings();
        notifyScreenDataChanged();
    }

    public static void handlePlusRepriceAck(boolean ok, String msg) {
        ClientMarketBoardPlusData.setLastStatus(ok, msg);
        MarketBoardPlusClientNetworking.requestList("");
        MarketBoardPlusClientNetworking.requestMyListings();
        notifyScreenDataChanged();
    }

    /**
     * A positive count means currency was paid out: with moved 64 the status reads "Withdrawn: 64"
     * followed by the currency's display name. Zero or a negative count is reported as a failure.
     * Balances are refreshed in both cases.
     */
    public static void handlePlusWithdraw(String currencyId, long moved) {
        if (moved > 0) {
            String name = ClientMarketBoardPlusData.getCurrencyDisplayName(currencyId);
            ClientMarketBoardPlusData.setLastStatus(true, "Withdrawn: " + moved + " " + name + ".");
        } else {
            ClientMarketBoardPlusData.setLastStatus(false, "Withdrawal failed (inventory full or insufficient balance).");
        }
        MarketBoardPlusClientNetworking.requestBalances();
        notifyScreenDataChanged();
    }

    /**
     * Base-variant listing: keeps only MBNetTypes.ListingEntry items and copies the single price
     * value unchanged.
     */
    public static void handleList(List<?> entries) {
        List<ClientMarketBoardData.ListingEntry> out = new ArrayList<>();
        if (entries != null) {
            for (Object o : entries) {
                if (!(o instanceof MBNetTypes.ListingEntry e)) continue;

                out.add(new ClientMarketBoardData.ListingEntry(e.id(), e.stack(), e.price(), e.sellerName()));
            }
        }
        ClientMarketBoardData.setListings(out);
        notifyScreenDataChanged();
    }

    public static void handleBalance(long bal) {
        ClientMarketBoardData.setBalance(bal);
        notifyScreenDataChanged();
    }

    public static void handleMyListings(List<?> entries) {
        List<ClientMarketBoardData.MyListingEntry> out = new ArrayList<>();
        if (entries != null) {
            for (Object o : entries) {
                if (!(o instanceof MBNetTypes.MyListingEntry e)) continue;

                out.add(new ClientMarketBoardData.MyListingEntry(e.id(), e.stack(), e.price(), e.createdAtMs()));
            }
        }
        ClientMarketBoardData.setMyListings(out);
        notifyScreenDataChanged();
    }

    public static void handleConfig(ItemStack currencyStack, String currencyId, boolean soundEnabled) {
        ClientMarketBoardData.setConfig(currencyStack, currencyId, soundEnabled);
        notifyScreenDataChanged();
    }

    /**
     * Only a successful buy plays the sound and refreshes data; a failed buy just records its
     * status message and notifies the screen.
     */
    public static void handleBuyAck(boolean ok, String msg) {
        ClientMarketBoardData.setLastStatus(ok, msg);
        if (ok) {
            if (ClientMarketBoardData.isBlockSoundEnabled()) {
                HvClientSounds.playBuyNow();
            }
            MarketBoardClientNetworking.requestList("");
            MarketBoardClientNetworking.requestConfig();
            MarketBoardClientNetworking.requestBalance();
            MarketBoardClientNetworking.requestMyListings();
        }
        notifyScreenDataChanged();
    }

    /**
     * Sell, remove and reprice in the base variant all refresh own listings, listings and config
     * regardless of ok, but never the balance.
     */
    public static void handleSellAck(boolean ok, String msg) {
        ClientMarketBoardData.setLastStatus(ok, msg);
        MarketBoardClientNetworking.requestMyListings();
        MarketBoardClientNetworking.requestList("");
        MarketBoardClientNetworking.requestConfig();
        notifyScreenDataChanged();
    }

    public static void handleRemoveAck(boolean ok, String msg) {
        ClientMarketBoardData.setLastStatus(ok, msg);
        MarketBoardClientNetworking.requestMyListings();
        MarketBoardClientNetworking.requestList("");
        MarketBoardClientNetworking.requestConfig();
        notifyScreenDataChanged();
    }

    public static void handleRepriceAck(boolean ok, String msg) {
        ClientMarketBoardData.setLastStatus(ok, msg);
        MarketBoardClientNetworking.requestMyListings();
        MarketBoardClientNetworking.requestList("");
        MarketBoardClientNetworking.requestConfig();
        notifyScreenDataChanged();
    }

    /**
     * Uses the single configured currency name, whereas the Plus version looks the name up by
     * currency id.
     */
    public static void handleWithdraw(long moved) {
        if (moved > 0) {
            ClientMarketBoardData.setLastStatus(true, "Withdrawn: " + moved + " " + ClientMarketBoardData.getCurrencyDisplayName() + ".");
        } else {
            ClientMarketBoardData.setLastStatus(false, "Withdrawal failed (inventory full or insufficient balance).");
        }
        MarketBoardClientNetworking.requestBalance();
        notifyScreenDataChanged();
    }

    /**
     * Only a screen implementing IMarketBoardScreen is told about new data. With any other screen,
     * or none, the stores still update without notice.
     */
    private static void notifyScreenDataChanged() {
        var mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.screen instanceof IMarketBoardScreen screen) {
            screen.onDataChanged();
        }
    }
}

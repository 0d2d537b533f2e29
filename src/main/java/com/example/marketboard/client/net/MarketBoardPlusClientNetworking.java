/*
 * Client-side send helpers for the Plus market, one Plus C2S payload per call passed to
 * Networking.sendToServer. Unlike the plain helpers, prices travel as PriceEntry lists and
 * withdrawals name a currency id.
 */
package com.example.marketboard.client.net;

import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.plus.*;

import java.util.List;
import java.util.UUID;

public final class MarketBoardPlusClientNetworking {
    private MarketBoardPlusClientNetworking() {}

    public static void requestList(String query) { Networking.sendToServer(new C2SPlusRequestListPayload(query)); }
    public static void requestBalances() { Networking.sendToServer(new C2SPlusRequestBalancesPayload()); }
    public static void requestMyListings() { Networking.sendToServer(new C2SPlusRequestMyListingsPayload()); }
    public static void requestConfig() { Networking.sendToServer(new C2SPlusRequestConfigPayload()); }
    public static void buy(UUID id) { Networking.sendToServer(new C2SPlusBuyPayload(id)); }
    /**
     * The price list is sent as the manage screen builds it: one to three entries, each with a
     * configured currency id and an amount of 1..9999.
     */
    public static void sell(int slot, int quantity, List<PriceEntry> price) { Networking.sendToServer(new C2SPlusSellPayload(slot, quantity, price)); }
    /**
     * The manage screen offers a withdrawal only for currencies with a positive balance.
     */
    public static void withdraw(String currencyId, long amount) { Networking.sendToServer(new C2SPlusWithdrawPayload(currencyId, amount)); }
    public static void remove(UUID id) { Networking.sendToServer(new C2SPlusRemovePayload(id)); }
    /**
     * The new price is a full replacement list, built from the same form as a sale.
     */
    public static void reprice(UUID id, List<PriceEntry> price) { Networking.sendToServer(new C2SPlusRepricePayload(id, price)); }
}

/*
 * Client-side send helpers for the plain market: each method wraps its arguments in one C2S
 * payload and hands it to Networking.sendToServer. Nothing is returned to the caller; the screens
 * show results from ClientMarketBoardData instead.
 */
package com.example.marketboard.client.net;

import com.example.marketboard.net.Networking;
import com.example.marketboard.net.payload.*;

import java.util.UUID;

public final class MarketBoardClientNetworking {
    private MarketBoardClientNetworking() {}

    public static void requestList(String query) { Networking.sendToServer(new C2SRequestListPayload(query)); }
    public static void requestBalance() { Networking.sendToServer(new C2SRequestBalancePayload()); }
    public static void requestMyListings() { Networking.sendToServer(new C2SRequestMyListingsPayload()); }
    public static void requestConfig() { Networking.sendToServer(new C2SRequestConfigPayload()); }
    public static void buy(UUID id) { Networking.sendToServer(new C2SBuyPayload(id)); }
    /**
     * slot is an inventory index, which the manage screen limits to 0..35 before calling; quantity
     * and price arrive as 1..999999.
     */
    public static void sell(int slot, int quantity, int price) { Networking.sendToServer(new C2SSellPayload(slot, quantity, price)); }
    /**
     * The manage screen only sends amounts of 1..999999.
     */
    public static void withdraw(long amount) { Networking.sendToServer(new C2SWithdrawPayload(amount)); }
    public static void remove(UUID id) { Networking.sendToServer(new C2SRemovePayload(id)); }
    public static void reprice(UUID id, int newPrice) { Networking.sendToServer(new C2SRepricePayload(id, newPrice)); }
}

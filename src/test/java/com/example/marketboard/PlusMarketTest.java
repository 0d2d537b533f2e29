/*
 * Tests the Plus board, whose prices are up to three currency and amount pairs. The setup allows
 * diamond and emerald, and sellApples lists 4 apples for 2 Diamond plus 1 Emerald. The tests buy
 * with several currencies, withdraw one, reprice by dropping a pair, and hit each refusal.
 */
package com.example.marketboard;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The Plus board at 0 64 0 with diamond and emerald allowed; alice (OP) has 10 apples
class PlusMarketTest extends HostTest {
    @BeforeEach
    void plusBoard() {
        // Adding emerald makes the allowed list diamond then emerald.
        run("login bob", "login alice op", "give minecraft:apple 10", "/marketboardplus currency add minecraft:emerald");
        board("market_board_plus", 0);
    }

    // Sets pair k of the manage form to the n-th allowed currency (1 diamond, 2 emerald) and amount
    static void pair(int k, int n, int amount) {
        // Each click steps pair k along no currency, diamond, emerald and back to none, so n
        // clicks from an unset pair reach the n-th currency.
        for (int i = 0; i < n; i++) click("Price " + k);
        type("Price " + k + " amount", "" + amount);
    }

    static String sellApples() {
        run("use 0 64 0 sneak");
        type("Sell slot", "0");
        type("Sell quantity", "4");
        pair(1, 1, 2);
        // Together the two pairs give 2 Diamond plus 1 Emerald for the 4 apples.
        pair(2, 2, 1);
        return click("Sell") + run("screen");
    }

    @Test
    void sellWithUpToThreeCurrencies() {
        assertHas(sellApples(), "Listing created.", "#1 4 x Apple - 2 Diamond + 1 Emerald");
    }

    @Test
    void buyPaysEveryCurrencyAndWithdrawOne() {
        sellApples();
        run("login bob", "give minecraft:diamond 2", "give minecraft:emerald 1", "use 0 64 0");
        assertHas(run("screen"), "#1 4 x Apple - 2 Diamond + 1 Emerald - alice");
        assertHas(click("Buy #1") + run("screen"), "[sound] play marketboard:hv_buy", "Purchase successful.", "No listings.");
        // bob's diamonds and emerald are both spent, so the 4 apples land alone in slot 0.
        assertHas(run("inv"), "slot 0: 4 minecraft:apple\n");
        run("login alice", "use 0 64 0 sneak");
        // Each currency is credited to its own balance.
        assertHas(run("screen"), "Balance: 2 Diamond", "Balance: 1 Emerald");
        type("Withdraw amount", "1");
        // Withdraw Emerald moves only that currency.
        assertHas(click("Withdraw Emerald") + run("screen", "inv"), "Withdrawn: 1 Emerald.", "1 minecraft:emerald");
    }

    @Test
    void repriceAndRemoveOwnListing() {
        sellApples();
        // One more click moves pair 2 past emerald to no currency, so the reprice keeps only the
        // diamond pair.
        click("Price 2");
        assertHas(click("Reprice #1") + run("screen"), "Price updated.", "#1 4 x Apple - 2 Diamond\n");
        assertHas(click("Remove #1") + run("screen", "inv"), "Listing removed.", "slot 0: 10 minecraft:apple");
    }

    @Test
    void refusals() {
        run("use 0 64 0 sneak");
        type("Sell slot", "0");
        type("Sell quantity", "1");
        // No price pair is set yet, so there is no amount to read.
        assertHas(click("Sell") + run("screen"), "Invalid number.");
        pair(1, 1, 1);
        pair(2, 1, 1);
        // Both pairs are set to diamond.
        assertHas(click("Sell") + run("screen"), "Duplicate currency: minecraft:diamond");
        // Moves pair 2 to emerald, which is then removed from the allowed list.
        click("Price 2");
        run("/marketboardplus currency remove minecraft:emerald");
        assertHas(click("Sell") + run("screen"), "Unauthorized currency: minecraft:emerald");
        click("Price 2");
        click("Price 2");
        // After two more clicks the sell goes through, which the buy checks below need.
        click("Sell");
        run("use 0 64 0");
        assertHas(click("Buy #1") + run("screen"), "Buying your own listing is disabled.");
        run("login bob", "use 0 64 0");
        // bob holds no diamond.
        assertHas(click("Buy #1") + run("screen"), "Purchase failed: insufficient funds.");
        run("give minecraft:diamond", "give minecraft:dirt 2240");
        // Funds now pass, so space is the failure: one diamond and 35 stacks of dirt fill all 36
        // slots.
        assertHas(click("Buy #1") + run("screen"), "Purchase failed: inventory full.");
    }
}

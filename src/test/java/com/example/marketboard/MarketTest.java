/*
 * Tests the standard board's browse and manage screens through the console. Players sell from an
 * inventory slot, search and buy, remove and reprice, and withdraw balance into free slots. Each
 * refusal message is reached in turn. Item counts in the inventory dump check where goods and
 * currency end up.
 */
package com.example.marketboard;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The standard board at 0 64 0; alice (OP) sells 4 of her 10 apples for 3 diamonds
class MarketTest extends HostTest {
    @BeforeEach
    void aliceSellsApples() {
        run("login bob", "login alice op", "give minecraft:apple 10");
        board("market_board", 0);
    }

    @Test
    void rightClickOpensBrowseAndSneakManage() {
        // -3 65 0 is a part cell, so any cell opens the board; a plain use opens browse and a
        // sneaking use opens manage.
        assertHas(run("use -3 65 0", "screen"), "== Market Board ==", "Balance: 0 Diamond", "Button Search");
        assertHas(run("use -1 64 0 sneak", "screen"), "== Market Board - Manage ==", "Button Sell");
    }

    @Test
    void sellFromAnInventorySlot() {
        // Selling 4 of the 10 apples in slot 0 leaves 6.
        assertHas(sell(0, 4, "3"), "Listing posted.", "#1 4 x Apple - 3 Diamond");
        assertHas(run("inv"), "slot 0: 6 minecraft:apple");
    }

    @Test
    void searchAndBuyPaysTheSeller() {
        sell(0, 4, "3");
        // bob's 5 diamonds take slot 0 and his 2 apples slot 1, which is where the bought apples
        // stack.
        run("login bob", "give minecraft:diamond 5", "give minecraft:apple 2", "use 0 64 0");
        type("Search", "pear");
        assertHas(click("Search") + run("screen"), "No listings.");
        // "pear" found nothing, while "APP" matches Apple regardless of case.
        type("Search", "APP");
        assertHas(click("Search") + run("screen"), "#1 4 x Apple - 3 Diamond - alice");
        assertHas(click("Buy #1") + run("screen"), "[sound] play marketboard:hv_buy", "Purchase completed.", "No listings.", "[alice] Sale completed");
        // 5 - 3 = 2 diamonds are left, and 2 + 4 = 6 apples.
        assertHas(run("inv"), "slot 0: 2 minecraft:diamond", "slot 1: 6 minecraft:apple");
        // The price goes to alice's board balance, not to her inventory.
        assertHas(run("login alice", "use 0 64 0 sneak", "screen"), "Balance: 3 Diamond");
    }

    @Test
    void removeAndRepriceOwnListing() {
        sell(0, 4, "3");
        type("New price #1", "7");
        assertHas(click("Reprice #1") + run("screen"), "Price updated.", "#1 4 x Apple - 7 Diamond");
        assertHas(click("Remove #1") + run("screen"), "Listing removed: item returned.", "Your listings (0)");
        // Removal returns the 4 apples, giving 10 again.
        assertHas(run("inv"), "slot 0: 10 minecraft:apple");
    }

    @Test
    void withdrawOnlyWhatFits() {
        sell(0, 4, "3");
        run("login bob", "give minecraft:diamond 3", "use 0 64 0");
        click("Buy #1");
        // The 6 apples in slot 0 plus 35 stacks of dirt fill all 36 slots.
        run("login alice", "give minecraft:dirt 2240", "use 0 64 0 sneak");
        type("Withdraw amount", "2");
        // With no free slot nothing is withdrawn and the balance stays at 3.
        assertHas(click("Withdraw") + run("screen"), "Withdrawal failed", "Balance: 3 Diamond");
        // Listing the 64 dirt in slot 1 frees a slot for the diamonds.
        sell(1, 64, "5");
        run("use 0 64 0 sneak");
        type("Withdraw amount", "2");
        // 3 - 2 leaves 1 Diamond.
        assertHas(click("Withdraw") + run("screen"), "Withdrawn: 2 Diamond.", "Balance: 1 Diamond");
        assertHas(run("inv"), "2 minecraft:diamond");
    }

    @Test
    void refusals() {
        run("give minecraft:diamond 10");
        // Slot 1 holds the 10 diamonds, which are the board's currency.
        assertHas(sell(1, 1, "5"), "You cannot sell the current currency item.");
        assertHas(sell(0, 1, "x"), "Invalid number.");
        // 11 is more than the 10 apples in slot 0.
        assertHas(sell(0, 11, "2"), "Invalid quantity.");
        run("/marketboard maxlistings 1");
        sell(0, 1, "2");
        assertHas(sell(0, 1, "2"), "Listing limit reached (1).");
        run("use 0 64 0");
        // alice owns the listing, and self-buy was not turned on in this test.
        assertHas(click("Buy #1") + run("screen"), "Self-buy disabled.");
        run("login bob", "use 0 64 0");
        // bob holds no diamonds.
        assertHas(click("Buy #1") + run("screen"), "Not enough Diamond.");
        // 2176 dirt is 34 stacks for slots 2 to 35, and 55 apples bring slot 0 from 9 to 64, so
        // the returned apple cannot fit.
        run("login alice", "give minecraft:dirt 2176", "give minecraft:apple 55", "use 0 64 0 sneak");
        assertHas(click("Remove #1") + run("screen"), "Inventory full: item placed in queue.", "Your listings (0)");
    }
}

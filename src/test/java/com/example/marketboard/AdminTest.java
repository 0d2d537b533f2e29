/*
 * Tests the operator commands of both boards through the host console. It sets currency, self-buy,
 * listing cap and sound for each board and checks the settings echoed back. It then shows that bad
 * values are refused and that a player who is not an operator cannot run them.
 */
package com.example.marketboard;

import org.junit.jupiter.api.Test;

class AdminTest extends HostTest {
    @Test
    void marketboardCommandSetsTheRules() {
        run("login alice op", "give minecraft:apple 4", "give minecraft:emerald 3");
        board("market_board", 0);
        assertHas(run("/marketboard currency minecraft:emerald", "/marketboard selfbuy true", "/marketboard maxlistings 80", "/marketboard sound false"),
                "[alice] Market Board currency: minecraft:emerald", "self-buy: true", "max listings: 80", "block sound: false");
        // With self-buy on, alice buys her own 4 apples for 3 emeralds using the 3 she holds. The
        // apples come back and her balance reads 3 Emerald, which shows the emerald currency took
        // effect.
        sell(0, 4, "3");
        run("use 0 64 0");
        assertHas(click("Buy #1") + run("screen", "inv"), "Purchase completed.", "Balance: 3 Emerald", "4 minecraft:apple");
    }

    @Test
    void marketboardPlusCommandSetsTheRules() {
        run("login alice op");
        assertHas(run("/marketboardplus currency add minecraft:emerald", "/marketboardplus currency add minecraft:gold_ingot"),
                "currencies: [minecraft:diamond, minecraft:emerald, minecraft:gold_ingot]");
        assertHas(run("/marketboardplus currency remove minecraft:diamond"), "currencies: [minecraft:emerald, minecraft:gold_ingot]");
        // Clear does not empty the list; it resets the list to the diamond default seen in the
        // first assertion.
        assertHas(run("/marketboardplus currency clear"), "currencies: [minecraft:diamond]");
        assertHas(run("/marketboardplus selfbuy true", "/marketboardplus maxlistings 1", "/marketboardplus sound false"),
                "Market Board + self-buy: true", "Market Board + max listings: 1", "Market Board + block sound: false");
    }

    @Test
    void refusals() {
        run("login bob", "login alice op");
        // Each command fails on its own: an unknown item, adding diamond when it is already
        // allowed, 81 above the cap of 80, and a word that is not a boolean.
        assertHas(run("/marketboard currency minecraft:nope", "/marketboardplus currency add minecraft:diamond", "/marketboard maxlistings 81",
                "/marketboardplus selfbuy maybe"), "Refused: currency minecraft:nope", "Refused: add minecraft:diamond",
                "Integer must not be more than 80, found 81", "Invalid boolean");
        // bob is not an operator, so the command's requirement hides marketboard from him and
        // parsing reports an unknown command.
        assertHas(run("login bob", "/marketboard selfbuy true"), "[bob] Unknown or incomplete command");
    }
}

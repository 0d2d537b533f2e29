/*
 * Tests what survives a server stop and start. Saved states are JSON files in the world folder.
 * restartEditing stops the server, rewrites such a file and starts again, which ages listings and
 * queued items or injects bad currencies. The last test follows the loop sound near the boards and
 * the screen sounds.
 */
package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LifecycleTest extends HostTest {
    // Stops, rewrites a saved state file with the regex, and starts the server again
    void restartEditing(String file, String regex, String with) throws Exception {
        run("stop");
        // Each state is a JSON file under data/marketboard in the test's own world folder.
        var f = world.resolve("data/marketboard/" + file + ".json");
        Files.writeString(f, Files.readString(f).replaceAll(regex, with));
        // restart reuses the same world folder, so the server loads the edited file.
        restart();
    }

    @Test
    void bothStatesSaveWhenDirtyAndLoadAfterARestart() throws Exception {
        run("login alice op", "give minecraft:apple 10", "/marketboard currency minecraft:emerald", "/marketboardplus maxlistings 5");
        board("market_board", 0);
        sell(0, 4, "3");
        // Ticking gives the dirty standard state time to be written before the file check.
        run("tick 100");
        assertTrue(Files.exists(world.resolve("data/marketboard/marketboard_state.json")));
        run("stop");
        restart();
        run("login alice");
        board("market_board", 0);
        // The listing survives the restart and is still priced in the emerald currency set before
        // the stop.
        assertHas(run("use 0 64 0", "screen"), "#1 4 x Apple - 3 Emerald - alice");
        // The Plus state was saved with its changed cap even though no Plus board was used.
        assertHas(Files.readString(world.resolve("data/marketboard/marketboard_plus_state.json")), "\"maxListingsPerPlayer\": 5");
    }

    @Test
    void expiredListingsAndQueuedMessagesReachTheSellerAtLogin() throws Exception {
        run("login alice op", "give minecraft:apple 10");
        board("market_board", 0);
        sell(0, 4, "3");
        // Setting every created time to 0 makes the listing old enough to expire on the next
        // start.
        restartEditing("marketboard_state", "\"created\": \\d+", "\"created\": 0");
        // Expiry returns the 4 apples to slot 0 at login, with a message.
        assertHas(run("login alice", "inv"), "[alice] Listing expired: item returned.", "slot 0: 4 minecraft:apple");
    }

    @Test
    void savedStatesAreNormalisedAndOldQueuedItemsDropped() throws Exception {
        run("login alice op", "give minecraft:apple 64", "/marketboardplus currency add minecraft:emerald");
        board("market_board_plus", 0);
        run("use 0 64 0 sneak");
        type("Sell slot", "0");
        type("Sell quantity", "1");
        PlusMarketTest.pair(1, 2, 5);
        click("Sell");
        // Two clicks post two identical one-apple listings priced at 5 Emerald.
        click("Sell");
        // 2240 dirt is 35 stacks of 64, and the 2 apples bring slot 0 back to 64. That fills all
        // 36 slots before the removal, and clearing leaves only diamond allowed.
        run("give minecraft:dirt 2240", "give minecraft:apple 2", "/marketboardplus currency clear");
        click("Remove #1");
        // Zeroing every since time ages the queued item before the next start.
        restartEditing("marketboard_plus_state", "\"since\": \\d+", "\"since\": 0");
        // The queue notice reaches alice at login, while the next assertion checks that no apple
        // is handed to her.
        assertHas(run("login alice"), "[alice] Inventory full: item placed in queue.");
        assertFalse(run("inv").contains("apple"));
        board("market_board_plus", 0);
        // The remaining listing keeps its amount of 5 after its currency was cleared from the
        // allowed list.
        assertHas(run("use 0 64 0", "screen"), "#1 1 x Apple - 5 ");
        // Prepends an unknown id and emerald to the saved allowed list, which was only diamond
        // after the clear.
        restartEditing("marketboard_plus_state", "\"allowedCurrencies\": \\[", "\"allowedCurrencies\": [\"minecraft:nope\", \"minecraft:emerald\", ");
        run("login alice");
        board("market_board_plus", 0);
        run("use 0 64 0 sneak");
        click("Price 1");
        // One click picks the first allowed currency, so Emerald showing means the unknown id was
        // dropped on load.
        assertHas(run("screen"), "Price 1: Emerald");
    }

    @Test
    void soundsPlayNearTerminalsAndOnScreens() {
        run("login alice op");
        board("market_board", 0);
        board("market_board_plus", 20);
        // Ticking near the boards starts the loop sound.
        assertHas(run("tick 20"), "[sound] play marketboard:market_board_loop");
        // Moving 50 blocks away stops the loop.
        assertHas(run("tp 50 64 0", "tick 10"), "[sound] stop marketboard:market_board_loop");
        run("tp 0 64 0", "tick 10");
        // Turning the sound setting off stops the loop even while standing at the board.
        assertHas(run("/marketboard sound false", "tick 10"), "[sound] stop marketboard:market_board_loop");
        // Opening the Plus board at 20 64 0 plays hv_hi, and closing it plays hv_bye on the next
        // tick.
        assertHas(run("use 20 64 0"), "[sound] play marketboard:hv_hi");
        assertHas(run("close", "tick"), "[sound] play marketboard:hv_bye");
        // Closing the standard board plays no hv_bye.
        assertFalse(run("use 0 64 0", "close", "tick").contains("hv_bye"));
    }
}

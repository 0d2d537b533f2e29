package com.example.marketboard;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

// Drives the mod through the host console, as a player would; each test has its own world folder.
abstract class HostTest {
    /**
     * Static and set only on the first start, so it keeps the load log of the first test in this
     * JVM.
     */
    static String loaded;
    /**
     * A fresh folder per test, so saved state never leaks between tests.
     */
    @TempDir Path world;

    @BeforeEach
    void startServer() throws Exception { restart(); }

    void restart() throws Exception {
        var out = Host.start(world.toString());
        if (loaded == null) loaded = out;
    }

    static String run(String... lines) {
        var sb = new StringBuilder();
        // Outputs are joined in order, so one assertHas sees what every command printed.
        for (var l : lines) sb.append(Host.run(l));
        return sb.toString();
    }

    static void assertHas(String out, String... parts) {
        for (var p : parts) assertTrue(out.contains(p), "expected '" + p + "' in:\n" + out);
    }

    // Gives and places a board (market_board or market_board_plus) at X 64 0, facing south
    static void board(String kind, int x) { run("give marketboard:" + kind, "place " + x + " 64 0 marketboard:" + kind + " north"); }

    // Clicks the first button, or types into the first edit box, whose label starts with label
    static String click(String label) { return run("click " + widget("Button " + label)); }

    static String type(String label, String text) { return run("type " + widget("EditBox " + label) + " " + text); }

    static int widget(String label) {
        // Takes the first widget whose label starts with label; indexes come from the current
        // screen listing and shift when it changes.
        var m = Pattern.compile("\\[(\\d+)] " + Pattern.quote(label)).matcher(run("screen"));
        assertTrue(m.find(), "no widget " + label);
        return Integer.parseInt(m.group(1));
    }

    // From the standard manage screen of the board at 0 64 0
    static String sell(int slot, int qty, String price) {
        // Sneaking opens the manage screen rather than browse.
        run("use 0 64 0 sneak");
        type("Sell slot", "" + slot);
        type("Sell quantity", "" + qty);
        type("Sell price", price);
        return click("Sell") + run("screen");
    }
}

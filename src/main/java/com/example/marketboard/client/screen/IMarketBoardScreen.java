/*
 * Default helpers that the market screens mix in for building widgets, checking typed numbers,
 * paging lists of PAGE entries and formatting items, prices and Plus balances. Each screen
 * implements onDataChanged, which its own buttons call to rebuild its widgets from the cached
 * data.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

// Helpers shared by the four market screens
public interface IMarketBoardScreen {
    /**
     * Five rows per page; WHITE is the text colour passed to drawString.
     */
    int PAGE = 5, WHITE = 0xFFFFFF;
    String BAD = "Invalid number.";

    /**
     * Rebuilds the screen's widgets from the current cached data; each screen clears its widgets
     * and reruns init.
     */
    void onDataChanged();

    default Button btn(String label, int x, int y, int w, Button.OnPress onPress) {
        return Button.builder(Component.literal(label), onPress).bounds(x, y, w, 20).build();
    }

    // A new edit box keeping what was typed in the old one
    default EditBox box(EditBox old, int x, int y, int w, String label) {
        var b = new EditBox(Minecraft.getInstance().font, x, y, w, 18, Component.literal(label));
        // Copying the text means a rebuild does not lose what the player typed; old is null on the
        // first init, so the box starts empty.
        if (old != null) b.setValue(old.getValue());
        return b;
    }

    // The box's number within min..max, or -1
    default int num(EditBox b, int min, int max) {
        try {
            // Blank or non-numeric text and out-of-range numbers all give -1, so callers can use
            // -1 as the failure mark as long as min is 0 or more.
            int v = Integer.parseInt(b.getValue().trim());
            return v < min || v > max ? -1 : v;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Keeps page on the last page that has entries: with 12 entries, (12 - 1) / 5 = 2, so page 4
     * becomes 2; with 0 entries the result is 0.
     */
    default int clampPage(int page, int n) { return Math.max(0, Math.min(page, (n - 1) / PAGE)); }

    /**
     * Callers clamp page first, since a start beyond the list size would make subList throw; page
     * 2 of 12 entries covers indices 10 and 11.
     */
    default <T> List<T> pageOf(List<T> l, int page) { return l.subList(page * PAGE, Math.min(l.size(), page * PAGE + PAGE)); }

    /**
     * Always shows at least one page: 0 entries reads Page 1/1, and 12 entries gives 11 / 5 + 1 =
     * 3 pages.
     */
    default String pageText(int page, int n) { return "Page " + (page + 1) + "/" + (Math.max(0, n - 1) / PAGE + 1); }

    default String item(ItemStack s) { return s.getCount() + " x " + s.getHoverName().getString(); }

    default String price(List<PriceEntry> p) {
        // Joins entries with " + ", so 2 of one currency and 5 of another reads as two
        // amount-and-name pairs separated by a plus.
        return p.stream().map(e -> e.amount() + " " + ClientMarketBoardPlusData.getCurrencyDisplayName(e.currencyId())).collect(Collectors.joining(" + "));
    }

    // Plus currencies with a positive balance
    default List<String> held() {
        return ClientMarketBoardPlusData.getBalances().entrySet().stream().filter(e -> e.getValue() > 0).map(Map.Entry::getKey).toList();
    }

    default List<String> balanceLines() {
        var h = held();
        // With no positive currency a single zero line is returned, so screens always draw at
        // least one balance line.
        return h.isEmpty() ? List.of("Balance: 0") : h.stream()
                .map(id -> "Balance: " + ClientMarketBoardPlusData.getBalances().get(id) + " " + ClientMarketBoardPlusData.getCurrencyDisplayName(id)).toList();
    }
}

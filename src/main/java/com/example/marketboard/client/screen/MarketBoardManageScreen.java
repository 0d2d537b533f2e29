/*
 * Lets a player withdraw plain currency, put an inventory stack up for sale, and remove or reprice
 * their own listings. Each action first checks its boxes with num and, on a bad value, writes an
 * error into ClientMarketBoardData instead of sending; otherwise it calls the matching
 * MarketBoardClientNetworking method. Rebuilds carry each listing's new-price box over by listing
 * id, so typed prices stay with the right listing when the list changes.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.MarketBoardClientNetworking;
import com.example.marketboard.client.sound.HvClientSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarketBoardManageScreen extends Screen implements IMarketBoardScreen {
    private EditBox amount, slot, qty, price;
    /**
     * Maps each shown listing's id to its new-price box; replaced on every init.
     */
    private Map<UUID, EditBox> newPrices = new HashMap<>();

    public MarketBoardManageScreen() { super(Component.literal("Market Board - Manage")); }

    @Override
    protected void init() {
        HvClientSounds.opened(this);
        amount = addRenderableWidget(box(amount, 10, 22, 80, "Withdraw amount"));
        addRenderableWidget(btn("Withdraw", 95, 22, 70, b -> {
            // Non-numbers and amounts outside 1..999999 give -1 and show the error without sending
            // a request.
            int a = num(amount, 1, 999_999);
            if (a < 0) ClientMarketBoardData.setLastStatus(false, BAD);
            else MarketBoardClientNetworking.withdraw(a);
        }));
        slot = addRenderableWidget(box(slot, 10, 48, 40, "Sell slot (0-35)"));
        qty = addRenderableWidget(box(qty, 55, 48, 40, "Sell quantity"));
        price = addRenderableWidget(box(price, 100, 48, 60, "Sell price"));
        addRenderableWidget(btn("Sell", 165, 48, 50, b -> {
            // Slot must be 0..35; quantity and price must be 1..999999, and any failure blocks the
            // sale.
            int s = num(slot, 0, 35), q = num(qty, 1, 999_999), p = num(price, 1, 999_999);
            if (s < 0 || q < 0 || p < 0) ClientMarketBoardData.setLastStatus(false, BAD);
            else MarketBoardClientNetworking.sell(s, q, p);
        }));
        // Keeping the previous map lets each new box copy the text typed for the same listing id;
        // boxes of listings that are gone are dropped.
        var old = newPrices;
        newPrices = new HashMap<>();
        var l = ClientMarketBoardData.getMyListings();
        for (int i = 0; i < l.size(); i++) {
            var id = l.get(i).id();
            // Rows start at y 86 and step 22, so the third listing's row is at 130.
            int n = i + 1, y = 86 + i * 22;
            addRenderableWidget(btn("Remove #" + n, 150, y, 55, b -> MarketBoardClientNetworking.remove(id)));
            // old.get gives null for a listing not seen before, so its box starts empty.
            var np = addRenderableWidget(box(old.get(id), 210, y, 45, "New price #" + n));
            newPrices.put(id, np);
            addRenderableWidget(btn("Reprice #" + n, 260, y, 55, b -> {
                // Reads this row's own box, captured as np, not a shared price field.
                int v = num(np, 1, 999_999);
                if (v < 0) ClientMarketBoardData.setLastStatus(false, BAD);
                else MarketBoardClientNetworking.reprice(id, v);
            }));
        }
    }

    @Override
    public void onDataChanged() { clearWidgets(); init(); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        var cur = " " + ClientMarketBoardData.getCurrencyDisplayName();
        g.drawString(font, "Balance: " + ClientMarketBoardData.getBalance() + cur, 10, 8, WHITE);
        var l = ClientMarketBoardData.getMyListings();
        g.drawString(font, "Your listings (" + l.size() + "):", 10, 74, WHITE);
        // Every own listing is drawn with no paging, each text row 6 pixels below its buttons.
        for (int i = 0; i < l.size(); i++) {
            var e = l.get(i);
            g.drawString(font, "#" + (i + 1) + " " + item(e.stack()) + " - " + e.price() + cur, 10, 92 + i * 22, WHITE);
        }
        g.drawString(font, ClientMarketBoardData.getLastStatus(), 10, 226, ClientMarketBoardData.isLastOk() ? 0x55FF55 : 0xFF5555);
    }
}

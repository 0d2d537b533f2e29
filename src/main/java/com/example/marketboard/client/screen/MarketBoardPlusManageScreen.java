/*
 * Lets a player sell a stack for a price made of up to three currency amounts, remove or reprice
 * their own Plus listings, and withdraw any currency they hold. Each of the three price slots
 * cycles through the configured ids and back to none; the chosen ids live in a field array so they
 * survive rebuilds, while the amount boxes keep their text through box. price() turns the slots
 * into the list used by both Sell and Reprice, so one form serves both.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.ClientMarketBoardPlusData.PriceEntry;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;
import com.example.marketboard.client.sound.HvClientSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarketBoardPlusManageScreen extends Screen implements IMarketBoardScreen {
    private EditBox slot, qty, amount;
    /**
     * Amount box k pairs with currencies[k].
     */
    private final EditBox[] amounts = new EditBox[3];
    private final String[] currencies = new String[3]; // null = none

    public MarketBoardPlusManageScreen() { super(Component.literal("Market Board + - Manage")); }

    @Override
    protected void init() {
        HvClientSounds.opened(this);
        slot = addRenderableWidget(box(slot, 10, 8, 40, "Sell slot (0-35)"));
        qty = addRenderableWidget(box(qty, 55, 8, 40, "Sell quantity"));
        var ids = ClientMarketBoardPlusData.getCurrencyIds();
        for (int i = 0; i < 3; i++) {
            int k = i;
            var c = currencies[k];
            addRenderableWidget(btn("Price " + (k + 1) + ": " + (c == null ? "none" : ClientMarketBoardPlusData.getCurrencyDisplayName(c)), 10 + k * 105, 32, 70, b -> {
                // indexOf of null is -1, so from none the cycle starts at the first id, and after
                // the last id next equals the size and the slot returns to none; with ids [a, b]:
                // none, a, b, none.
                int next = ids.indexOf(currencies[k]) + 1;
                currencies[k] = next < ids.size() ? ids.get(next) : null;
                // Rebuilds so the button label shows the new choice.
                onDataChanged();
            }));
            amounts[k] = addRenderableWidget(box(amounts[k], 82 + k * 105, 32, 30, "Price " + (k + 1) + " amount"));
        }
        addRenderableWidget(btn("Sell", 100, 8, 50, b -> {
            var p = price();
            // Quantity here is capped at 9999, not 999999 as on the plain screen.
            int s = num(slot, 0, 35), q = num(qty, 1, 9999);
            if (p == null || s < 0 || q < 0) ClientMarketBoardPlusData.setLastStatus(false, BAD);
            else MarketBoardPlusClientNetworking.sell(s, q, p);
        }));
        var l = ClientMarketBoardPlusData.getMyListings();
        for (int i = 0; i < l.size(); i++) {
            var id = l.get(i).id();
            // Rows start at y 70 and step 22; their text is drawn 6 pixels lower.
            int n = i + 1, y = 70 + i * 22;
            addRenderableWidget(btn("Remove #" + n, 200, y, 55, b -> MarketBoardPlusClientNetworking.remove(id)));
            // Reprice takes the three price slots above, not a per-row box.
            addRenderableWidget(btn("Reprice #" + n, 260, y, 55, b -> {
                var pr = price();
                if (pr == null) ClientMarketBoardPlusData.setLastStatus(false, BAD);
                else MarketBoardPlusClientNetworking.reprice(id, pr);
            }));
        }
        amount = addRenderableWidget(box(amount, 10, 204, 50, "Withdraw amount"));
        int x = 65;
        // Only currencies with a positive balance get a button, laid out 85 pixels apart from x
        // 65.
        for (var c : held()) {
            addRenderableWidget(btn("Withdraw " + ClientMarketBoardPlusData.getCurrencyDisplayName(c), x, 204, 80, b -> {
                int a = num(amount, 1, 999_999);
                if (a < 0) ClientMarketBoardPlusData.setLastStatus(false, BAD);
                else MarketBoardPlusClientNetworking.withdraw(c, a);
            }));
            x += 85;
        }
    }

    // The price of the form's pairs, or null when a chosen pair's amount is not 1..9999 or no pair is chosen
    private List<PriceEntry> price() {
        var p = new ArrayList<PriceEntry>();
        for (int k = 0; k < 3; k++) {
            // Slots set to none are skipped, so slot 2 alone may carry the whole price.
            if (currencies[k] == null) continue;
            int a = num(amounts[k], 1, 9999);
            // One bad amount rejects the whole price, even if the other slots are valid.
            if (a < 0) return null;
            p.add(new PriceEntry(currencies[k], a));
        }
        return p.isEmpty() ? null : p;
    }

    @Override
    public void onDataChanged() { clearWidgets(); init(); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        var l = ClientMarketBoardPlusData.getMyListings();
        g.drawString(font, "Your listings (" + l.size() + "), Reprice uses the price above:", 10, 58, WHITE);
        for (int i = 0; i < l.size(); i++) {
            var e = l.get(i);
            g.drawString(font, "#" + (i + 1) + " " + item(e.stack()) + " - " + price(e.price()), 10, 76 + i * 22, WHITE);
        }
        int y = 226;
        // The status line goes right under the last balance line, so its position moves with the
        // number of held currencies.
        for (var s : balanceLines()) g.drawString(font, s, 10, y += 10, WHITE);
        g.drawString(font, ClientMarketBoardPlusData.getLastStatus(), 10, y + 10, ClientMarketBoardPlusData.isLastOk() ? 0x55FF55 : 0xFF5555);
    }
}

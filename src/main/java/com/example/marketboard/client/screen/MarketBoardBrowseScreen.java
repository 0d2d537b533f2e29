/*
 * Lets a player search and page through the plain market listings and buy one. init builds the
 * search box and button, one Buy button per row of the current page and the paging buttons, all
 * from ClientMarketBoardData; render draws the balance, the rows, the page text and the last
 * status from the same cache. Paging rebuilds everything through onDataChanged, and the page index
 * survives because it is a field.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardData;
import com.example.marketboard.client.net.MarketBoardClientNetworking;
import com.example.marketboard.client.sound.HvClientSounds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarketBoardBrowseScreen extends Screen implements IMarketBoardScreen {
    private EditBox search;
    private int page;

    public MarketBoardBrowseScreen() { super(Component.literal("Market Board")); }

    @Override
    protected void init() {
        // Recording the screen lets HvClientSounds notice when it later closes.
        HvClientSounds.opened(this);
        search = addRenderableWidget(box(search, 10, 22, 150, "Search"));
        addRenderableWidget(btn("Search", 165, 22, 60, b -> {
            // New search results start from the first page.
            page = 0;
            MarketBoardClientNetworking.requestList(search.getValue());
        }));
        var l = ClientMarketBoardData.getListings();
        // Clamped because the listings may have shrunk since the page was chosen.
        page = clampPage(page, l.size());
        var p = pageOf(l, page);
        for (int i = 0; i < p.size(); i++) {
            // Held in a local so each button's lambda keeps its own listing id.
            var id = p.get(i).id();
            // Numbers count across pages: the third row on page 1 is #(1 * 5 + 2 + 1) = #8.
            addRenderableWidget(btn("Buy #" + (page * PAGE + i + 1), 260, 48 + i * 22, 50, b -> MarketBoardClientNetworking.buy(id)));
        }
        addRenderableWidget(btn("< Prev", 10, 160, 60, b -> { page--; onDataChanged(); })).active = page > 0;
        // Next is on only while entries remain past this page: on page 1 with 10 entries, 2 * 5 =
        // 10 is not below 10, so it is off.
        addRenderableWidget(btn("Next >", 130, 160, 60, b -> { page++; onDataChanged(); })).active = (page + 1) * PAGE < l.size();
    }

    @Override
    public void onDataChanged() { clearWidgets(); init(); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        var cur = " " + ClientMarketBoardData.getCurrencyDisplayName();
        g.drawString(font, "Balance: " + ClientMarketBoardData.getBalance() + cur, 10, 8, WHITE);
        var l = ClientMarketBoardData.getListings();
        // Uses the page clamped in the last init; each text row sits 6 pixels below its Buy
        // button's top.
        var p = pageOf(l, page);
        for (int i = 0; i < p.size(); i++) {
            var e = p.get(i);
            g.drawString(font, "#" + (page * PAGE + i + 1) + " " + item(e.stack()) + " - " + e.price() + cur + " - " + e.sellerName(), 10, 54 + i * 22, WHITE);
        }
        if (l.isEmpty()) g.drawString(font, "No listings.", 10, 54, WHITE);
        g.drawString(font, pageText(page, l.size()), 80, 166, WHITE);
        // Green for a success, red for a failure.
        g.drawString(font, ClientMarketBoardData.getLastStatus(), 10, 190, ClientMarketBoardData.isLastOk() ? 0x55FF55 : 0xFF5555);
    }
}

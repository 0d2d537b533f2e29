/*
 * Lets a player search, page through and buy Plus market listings, whose prices are several
 * currency amounts. It follows the plain browse screen, reading ClientMarketBoardPlusData instead,
 * and adds one balance line per held currency under the status line. Paging and rebuilds go
 * through onDataChanged, with page kept as a field.
 */
package com.example.marketboard.client.screen;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.client.net.MarketBoardPlusClientNetworking;
import com.example.marketboard.client.sound.HvClientSounds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class MarketBoardPlusBrowseScreen extends Screen implements IMarketBoardScreen {
    private EditBox search;
    private int page;

    public MarketBoardPlusBrowseScreen() { super(Component.literal("Market Board +")); }

    @Override
    protected void init() {
        HvClientSounds.opened(this);
        search = addRenderableWidget(box(search, 10, 8, 150, "Search"));
        addRenderableWidget(btn("Search", 165, 8, 60, b -> {
            page = 0;
            MarketBoardPlusClientNetworking.requestList(search.getValue());
        }));
        var l = ClientMarketBoardPlusData.getListings();
        // Clamped because the listings may have shrunk since the page was chosen.
        page = clampPage(page, l.size());
        var p = pageOf(l, page);
        for (int i = 0; i < p.size(); i++) {
            var id = p.get(i).id();
            addRenderableWidget(btn("Buy #" + (page * PAGE + i + 1), 260, 34 + i * 22, 50, b -> MarketBoardPlusClientNetworking.buy(id)));
        }
        addRenderableWidget(btn("< Prev", 10, 146, 60, b -> { page--; onDataChanged(); })).active = page > 0;
        // Next is on only while entries remain past this page.
        addRenderableWidget(btn("Next >", 130, 146, 60, b -> { page++; onDataChanged(); })).active = (page + 1) * PAGE < l.size();
    }

    @Override
    public void onDataChanged() { clearWidgets(); init(); }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        var l = ClientMarketBoardPlusData.getListings();
        var p = pageOf(l, page);
        for (int i = 0; i < p.size(); i++) {
            var e = p.get(i);
            // price() spells out every currency amount with its display name.
            g.drawString(font, "#" + (page * PAGE + i + 1) + " " + item(e.stack()) + " - " + price(e.price()) + " - " + e.sellerName(), 10, 40 + i * 22, WHITE);
        }
        if (l.isEmpty()) g.drawString(font, "No listings.", 10, 40, WHITE);
        g.drawString(font, pageText(page, l.size()), 80, 152, WHITE);
        g.drawString(font, ClientMarketBoardPlusData.getLastStatus(), 10, 172, ClientMarketBoardPlusData.isLastOk() ? 0x55FF55 : 0xFF5555);
        int y = 184;
        // y is raised before each draw, so the first balance line is at 194 and each later one 10
        // pixels further down.
        for (var s : balanceLines()) g.drawString(font, s, 10, y += 10, WHITE);
    }
}

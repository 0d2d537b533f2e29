/*
 * Runs the network layer for two market boards: one priced in a single currency item
 * (MarketBoardState) and a "plus" board whose prices can mix several currencies
 * (MarketBoardPlusState). init registers every message on one Forge SimpleChannel. Each message id
 * comes from a shared counter, so registration order fixes the ids. Server-bound handlers run on
 * the main thread. Each one finds the server through the sending player, checks and applies the
 * request against the matching state, and sends back an ack. After a success it also pushes a
 * fresh market list, balance or own-listings list. Client-bound handlers do not call client code
 * directly; they look up static methods on a client handler class by name and invoke them by
 * reflection, doing nothing when that class cannot be reached.
 */
package com.example.marketboard.net;

import com.example.marketboard.client.net.ClientMarketBoardPlusData;
import com.example.marketboard.hv.MarketBoardPlusState;
import com.example.marketboard.hv.MarketBoardState;
import com.example.marketboard.hv.MarketBoardUtil;
import com.example.marketboard.net.payload.C2SBuyPayload;
import com.example.marketboard.net.payload.C2SRemovePayload;
import com.example.marketboard.net.payload.C2SRepricePayload;
import com.example.marketboard.net.payload.C2SRequestBalancePayload;
import com.example.marketboard.net.payload.C2SRequestConfigPayload;
import com.example.marketboard.net.payload.C2SRequestListPayload;
import com.example.marketboard.net.payload.C2SRequestMyListingsPayload;
import com.example.marketboard.net.payload.C2SSellPayload;
import com.example.marketboard.net.payload.C2SWithdrawPayload;
import com.example.marketboard.net.payload.OpenPlusScreenS2CPayload;
import com.example.marketboard.net.payload.OpenScreenS2CPayload;
import com.example.marketboard.net.payload.S2CBalancePayload;
import com.example.marketboard.net.payload.S2CBuyAckPayload;
import com.example.marketboard.net.payload.S2CConfigPayload;
import com.example.marketboard.net.payload.S2CListPayload;
import com.example.marketboard.net.payload.S2CMyListingsPayload;
import com.example.marketboard.net.payload.S2CRemoveAckPayload;
import com.example.marketboard.net.payload.S2CRepriceAckPayload;
import com.example.marketboard.net.payload.S2CSellAckPayload;
import com.example.marketboard.net.payload.S2CWithdrawPayload;
import com.example.marketboard.net.payload.plus.C2SPlusBuyPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRemovePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRepricePayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestBalancesPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestConfigPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestListPayload;
import com.example.marketboard.net.payload.plus.C2SPlusRequestMyListingsPayload;
import com.example.marketboard.net.payload.plus.C2SPlusSellPayload;
import com.example.marketboard.net.payload.plus.C2SPlusWithdrawPayload;
import com.example.marketboard.net.payload.plus.S2CPlusAckPayloads;
import com.example.marketboard.net.payload.plus.S2CPlusBalancesPayload;
import com.example.marketboard.net.payload.plus.S2CPlusConfigPayload;
import com.example.marketboard.net.payload.plus.S2CPlusListPayload;
import com.example.marketboard.net.payload.plus.S2CPlusMyListingsPayload;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class Networking {
    private Networking() {}
    private static final String PROTOCOL = "1";
    /**
     * Built once when the class is initialised. The channel accepts only peers reporting protocol
     * version 1 under the name "marketboard:main".
     */
    private static final SimpleChannel CHANNEL = createChannel();
    /**
     * Next message discriminator, raised by one on each register call. It also acts as the
     * "already initialised" marker that init tests.
     */
    private static int index = 0;
    private static SimpleChannel createChannel() {
        return ChannelBuilder.named("marketboard:main")
                .networkProtocolVersion(1)
                .acceptedVersions(Channel.VersionTest.exact(1))
                .simpleChannel();
    }

    public static void init() {
        // After the first run this counter is nonzero, so later calls return at once and no
        // message type is registered a second time under a new id.
        if (index != 0) return;

        // Request handlers only read state and reply with data. Each resolves the server from the
        // player's level and does nothing when that server is null.
        registerC2S(C2SRequestListPayload.class, C2SRequestListPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendList(srv, sp, payload.query());
        });
        registerC2S(C2SRequestBalancePayload.class, C2SRequestBalancePayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendBalance(srv, sp);
        });
        registerC2S(C2SRequestMyListingsPayload.class, C2SRequestMyListingsPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendMyListings(srv, sp);
        });
        registerC2S(C2SRequestConfigPayload.class, C2SRequestConfigPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendConfig(srv, sp);
        });

        // The ack goes out before the refresh. On success the client then gets the full unfiltered
        // list (empty query) and its new balance, since a purchase changes both.
        registerC2S(C2SBuyPayload.class, C2SBuyPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            BuyResult res = handleBuy(srv, sp, payload.listingId());
            sendToPlayer(sp, new S2CBuyAckPayload(res.ok, res.msg));
            if (res.ok) {
                sendList(srv, sp, "");
                sendBalance(srv, sp);
            }
        });

        // A successful listing changes the seller's own listings and the public list, so both are
        // resent after the ack.
        registerC2S(C2SSellPayload.class, C2SSellPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            SellResult res = handleSellFromInventorySlot(srv, sp, payload.slot(), payload.quantity(), payload.price());
            sendToPlayer(sp, new S2CSellAckPayload(res.ok, res.msg));
            if (res.ok) {
                sendMyListings(srv, sp);
                sendList(srv, sp, "");
            }
        });

        // The ack carries the amount actually delivered, which can be below the request or zero.
        // The balance is resent either way so the client shows the real remaining amount.
        registerC2S(C2SWithdrawPayload.class, C2SWithdrawPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            long moved = handleWithdraw(srv, sp, payload.amount());
            sendToPlayer(sp, new S2CWithdrawPayload(moved));
            sendBalance(srv, sp);
        });

        registerC2S(C2SRemovePayload.class, C2SRemovePayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            var res = handleRemove(srv, sp, payload.listingId());
            // Any outcome other than FAIL counts as success. RETURNED means the item went back to
            // the player; any other non-FAIL outcome gets the queued-item message.
            boolean ok = res != MarketBoardState.RemoveOutcome.FAIL;
            String msg = ok
                    ? (res == MarketBoardState.RemoveOutcome.RETURNED
                    ? "Listing removed: item returned."
                    : "Inventory full: item placed in queue.")
                    : "Unable to remove this listing.";
            sendToPlayer(sp, new S2CRemoveAckPayload(ok, msg));
            if (ok) {
                sendMyListings(srv, sp);
                sendList(srv, sp, "");
            }
        });

        registerC2S(C2SRepricePayload.class, C2SRepricePayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            RepriceResult res = handleReprice(srv, sp, payload.listingId(), payload.newPrice());
            sendToPlayer(sp, new S2CRepriceAckPayload(res.ok, res.msg));
            if (res.ok) {
                sendMyListings(srv, sp);
                sendList(srv, sp, "");
            }
        });

        // The plus handlers mirror the single-currency ones above but work on the plus state.
        // Balances there are reported per currency rather than as one number.
        registerC2S(C2SPlusRequestListPayload.class, C2SPlusRequestListPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendPlusList(srv, sp, payload.query());
        });
        registerC2S(C2SPlusRequestBalancesPayload.class, C2SPlusRequestBalancesPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendPlusBalances(srv, sp);
        });
        registerC2S(C2SPlusRequestMyListingsPayload.class, C2SPlusRequestMyListingsPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendPlusMyListings(srv, sp);
        });
        registerC2S(C2SPlusRequestConfigPayload.class, C2SPlusRequestConfigPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv != null) sendPlusConfig(srv, sp);
        });

        registerC2S(C2SPlusBuyPayload.class, C2SPlusBuyPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            BuyResult res = handlePlusBuy(srv, sp, payload.listingId());
            sendToPlayer(sp, new S2CPlusAckPayloads.BuyAck(res.ok, res.msg));
            if (res.ok) {
                sendPlusList(srv, sp, "");
                sendPlusBalances(srv, sp);
            }
        });

        registerC2S(C2SPlusSellPayload.class, C2SPlusSellPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            SellResult res = handlePlusSellFromInventorySlot(srv, sp, payload.slot(), payload.quantity(), payload.price());
            sendToPlayer(sp, new S2CPlusAckPayloads.SellAck(res.ok, res.msg));
            if (res.ok) {
                sendPlusMyListings(srv, sp);
                sendPlusList(srv, sp, "");
            }
        });

        // The currency id is echoed back in the result so the client knows which of its
        // per-currency balances the moved amount belongs to.
        registerC2S(C2SPlusWithdrawPayload.class, C2SPlusWithdrawPayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            long moved = handlePlusWithdraw(srv, sp, payload.currencyId(), payload.amount());
            sendToPlayer(sp, new S2CPlusAckPayloads.WithdrawResult(payload.currencyId(), moved));
            sendPlusBalances(srv, sp);
        });

        registerC2S(C2SPlusRemovePayload.class, C2SPlusRemovePayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            // Plus removal reports only success or failure. Both the returned-item case and the
            // queued case send the same "Listing removed." text; the queued case also stores a
            // pending message for the player.
            boolean ok = handlePlusRemove(srv, sp, payload.listingId());
            sendToPlayer(sp, new S2CPlusAckPayloads.RemoveAck(ok, ok ? "Listing removed." : "Unable to remove this listing."));
            if (ok) {
                sendPlusMyListings(srv, sp);
                sendPlusList(srv, sp, "");
            }
        });

        registerC2S(C2SPlusRepricePayload.class, C2SPlusRepricePayload.STREAM_CODEC, (payload, sp) -> {
            MinecraftServer srv = sp.level().getServer();
            if (srv == null) return;
            RepriceResult res = handlePlusReprice(srv, sp, payload.listingId(), payload.price());
            sendToPlayer(sp, new S2CPlusAckPayloads.RepriceAck(res.ok, res.msg));
            if (res.ok) {
                sendPlusMyListings(srv, sp);
                sendPlusList(srv, sp, "");
            }
        });

        // Each client-bound handler unpacks payload fields into an argument array. The parallel
        // Class array must match the client method's declared parameter types exactly, including
        // primitives such as boolean.class and long.class. If it does not, getMethod fails inside
        // invokeClient and the message is silently dropped.
        registerS2C(OpenScreenS2CPayload.class, OpenScreenS2CPayload.STREAM_CODEC, payload ->
                invokeClient("handleOpen", new Class[] { boolean.class }, new Object[] { payload.manage() }));
        registerS2C(OpenPlusScreenS2CPayload.class, OpenPlusScreenS2CPayload.STREAM_CODEC, payload ->
                invokeClient("handleOpenPlus", new Class[] { boolean.class }, new Object[] { payload.manage() }));
        registerS2C(S2CListPayload.class, S2CListPayload.STREAM_CODEC, payload ->
                invokeClient("handleList", new Class[] { List.class }, new Object[] { payload.entries() }));
        registerS2C(S2CBalancePayload.class, S2CBalancePayload.STREAM_CODEC, payload ->
                invokeClient("handleBalance", new Class[] { long.class }, new Object[] { payload.balance() }));
        registerS2C(S2CMyListingsPayload.class, S2CMyListingsPayload.STREAM_CODEC, payload ->
                invokeClient("handleMyListings", new Class[] { List.class }, new Object[] { payload.entries() }));
        registerS2C(S2CBuyAckPayload.class, S2CBuyAckPayload.STREAM_CODEC, payload ->
                invokeClient("handleBuyAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CSellAckPayload.class, S2CSellAckPayload.STREAM_CODEC, payload ->
                invokeClient("handleSellAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CRemoveAckPayload.class, S2CRemoveAckPayload.STREAM_CODEC, payload ->
                invokeClient("handleRemoveAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CRepriceAckPayload.class, S2CRepriceAckPayload.STREAM_CODEC, payload ->
                invokeClient("handleRepriceAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CWithdrawPayload.class, S2CWithdrawPayload.STREAM_CODEC, payload ->
                invokeClient("handleWithdraw", new Class[] { long.class }, new Object[] { payload.moved() }));
        registerS2C(S2CConfigPayload.class, S2CConfigPayload.STREAM_CODEC, payload ->
                invokeClient("handleConfig", new Class[] { ItemStack.class, String.class, boolean.class }, new Object[] { payload.currencyStack(), payload.currencyId(), payload.soundEnabled() }));
        registerS2C(S2CPlusListPayload.class, S2CPlusListPayload.STREAM_CODEC, payload ->
                invokeClient("handlePlusList", new Class[] { List.class }, new Object[] { payload.entries() }));
        registerS2C(S2CPlusBalancesPayload.class, S2CPlusBalancesPayload.STREAM_CODEC, payload ->
                invokeClient("handlePlusBalances", new Class[] { Map.class }, new Object[] { payload.balances() }));
        registerS2C(S2CPlusMyListingsPayload.class, S2CPlusMyListingsPayload.STREAM_CODEC, payload ->
                invokeClient("handlePlusMyListings", new Class[] { List.class }, new Object[] { payload.entries() }));
        // Both lists have the same erased type List, so the reflective lookup cannot tell them
        // apart. The order of the argument array alone decides which list the client method
        // receives first.
        registerS2C(S2CPlusConfigPayload.class, S2CPlusConfigPayload.STREAM_CODEC, payload ->
                invokeClient("handlePlusConfig", new Class[] { List.class, List.class, boolean.class }, new Object[] { payload.currencyIcons(), payload.currencyIds(), payload.soundEnabled() }));
        registerS2C(S2CPlusAckPayloads.BuyAck.class, S2CPlusAckPayloads.BuyAck.STREAM_CODEC, payload ->
                invokeClient("handlePlusBuyAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CPlusAckPayloads.SellAck.class, S2CPlusAckPayloads.SellAck.STREAM_CODEC, payload ->
                invokeClient("handlePlusSellAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CPlusAckPayloads.RemoveAck.class, S2CPlusAckPayloads.RemoveAck.STREAM_CODEC, payload ->
                invokeClient("handlePlusRemoveAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CPlusAckPayloads.RepriceAck.class, S2CPlusAckPayloads.RepriceAck.STREAM_CODEC, payload ->
                invokeClient("handlePlusRepriceAck", new Class[] { boolean.class, String.class }, new Object[] { payload.ok(), payload.msg() }));
        registerS2C(S2CPlusAckPayloads.WithdrawResult.class, S2CPlusAckPayloads.WithdrawResult.STREAM_CODEC, payload ->
                invokeClient("handlePlusWithdraw", new Class[] { String.class, long.class }, new Object[] { payload.currencyId(), payload.moved() }));
    }

    /**
     * Adapts a codec written for FriendlyByteBuf into one typed on RegistryFriendlyByteBuf.
     * Because a RegistryFriendlyByteBuf is a FriendlyByteBuf, decode and encode simply delegate,
     * and no registry access is used.
     */
    private static <T extends CustomPacketPayload> StreamCodec<RegistryFriendlyByteBuf, T> wrapCodec(StreamCodec<FriendlyByteBuf, T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buf) {
                return codec.decode(buf);
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buf, T value) {
                codec.encode(buf, value);
            }
        };
    }

    /**
     * Takes the next id and binds the message as play-to-server. The handler is scheduled on the
     * main thread, which is what lets handlers touch inventories and saved state directly.
     * Messages whose context has no sending player are dropped without a reply.
     */
    private static <T extends CustomPacketPayload> void registerC2S(Class<T> type, StreamCodec<FriendlyByteBuf, T> codec,
                                                                    BiConsumer<T, ServerPlayer> handler) {
        CHANNEL.messageBuilder(type, index++, NetworkDirection.PLAY_TO_SERVER)
                .codec(wrapCodec(codec))
                .consumerMainThread((payload, ctx) -> {
                    ServerPlayer sp = ctx.getSender();
                    if (sp != null) handler.accept(payload, sp);
                })
                .add();
    }

    /**
     * Client-bound counterpart of registerC2S. The handler gets only the payload, and the id is
     * taken from the same counter, so server and client must run init in the same order.
     */
    private static <T extends CustomPacketPayload> void registerS2C(Class<T> type, StreamCodec<FriendlyByteBuf, T> codec,
                                                                    Consumer<T> handler) {
        CHANNEL.messageBuilder(type, index++, NetworkDirection.PLAY_TO_CLIENT)
                .codec(wrapCodec(codec))
                .consumerMainThread((payload, ctx) -> handler.accept(payload))
                .add();
    }

    /**
     * On a side where isClient is false this returns at once. The handler class is loaded by name
     * without being initialised, which keeps this class free of a compile-time link to it. Any
     * failure is swallowed: a missing class, a missing method, or an exception thrown inside the
     * client method, which arrives wrapped by Method.invoke.
     */
    private static void invokeClient(String method, Class<?>[] sig, Object[] args) {
        if (!isClient()) return;
        try {
            Class<?> c = Class.forName("com.example.marketboard.net.ClientPacketHandlers", false, Networking.class.getClassLoader());
            Method m = c.getMethod(method, sig);
            m.invoke(null, args);
        } catch (Throwable ignored) {
            // ignore if client classes are unavailable
        }
    }

    /**
     * Probes whether the client main class is visible to this class loader, again without
     * initialising it. The check is repeated on every call rather than cached.
     */
    private static boolean isClient() {
        try {
            Class.forName("net.minecraft.client.Minecraft", false, Networking.class.getClassLoader());
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A null payload is ignored rather than sent.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        if (payload == null) return;
        CHANNEL.send(payload, PacketDistributor.SERVER.noArg());
    }

    /**
     * Both a null player and a null payload are ignored, so callers need no null checks of their
     * own.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        if (player == null || payload == null) return;
        CHANNEL.send(payload, PacketDistributor.PLAYER.with(player));
    }

    /**
     * Pairs a success flag with the player-facing text that the matching ack message carries to
     * the client.
     */
    private record BuyResult(boolean ok, String msg) {}
    private record SellResult(boolean ok, String msg) {}
    private record RepriceResult(boolean ok, String msg) {}

    /**
     * Every single-currency operation in this class reads and writes the one state object returned
     * here for the server.
     */
    private static MarketBoardState getState(MinecraftServer server) {
        return MarketBoardState.getAnyOverworld(server);
    }

    /**
     * Expired listings are pruned before the snapshot is read, so they never reach the client. The
     * query is trimmed and lower-cased with the root locale; an empty or null query matches every
     * listing. Otherwise a listing matches when its lower-cased display name contains the query.
     * For example, " Dia " becomes "dia" and matches "Diamond Sword". Stacks are copied so the
     * payload does not share the stored stacks.
     */
    private static void sendList(MinecraftServer server, ServerPlayer player, String query) {
        MarketBoardState st = getState(server);
        st.pruneExpired(System.currentTimeMillis());
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<MBNetTypes.ListingEntry> out = new ArrayList<>();
        for (MarketBoardState.ListingData l : st.getListingsSnapshot()) {
            if (!q.isEmpty()) {
                String name = l.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(q)) continue;
            }
            String sellerName = MarketBoardUtil.resolveSellerName(server, l.seller());
            out.add(new MBNetTypes.ListingEntry(l.id(), l.stack().copy(), l.priceDiamonds(), sellerName));
        }
        sendToPlayer(player, new S2CListPayload(out));
    }

    /**
     * Sends the single balance stored for the player's UUID in the single-currency state.
     */
    private static void sendBalance(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        long bal = st.getBalance(player.getUUID());
        sendToPlayer(player, new S2CBalancePayload(bal));
    }

    /**
     * Lists only the requesting player's own listings, with creation time included. Each stack is
     * copied, as in sendList.
     */
    private static void sendMyListings(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        List<MBNetTypes.MyListingEntry> out = new ArrayList<>();
        for (MarketBoardState.ListingData l : st.getListingsFor(player.getUUID())) {
            out.add(new MBNetTypes.MyListingEntry(l.id(), l.stack().copy(), l.priceDiamonds(), l.createdAtMs()));
        }
        sendToPlayer(player, new S2CMyListingsPayload(out));
    }

    /**
     * The currency is sent both as a one-item stack, for display, and as its id string, together
     * with the block-sound flag.
     */
    private static void sendConfig(MinecraftServer server, ServerPlayer player) {
        MarketBoardState st = getState(server);
        Item currency = st.getCurrencyItem();
        sendToPlayer(player, new S2CConfigPayload(new ItemStack(currency), st.getCurrencyItemIdString(), st.isBlockSoundEnabled()));
    }

    /**
     * Pushes the current config to every online player, for use after the config changes; a null
     * server does nothing.
     */
    public static void broadcastConfigToAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendConfig(server, p);
        }
    }

    /**
     * Same as broadcastConfigToAll but for the plus board's config.
     */
    public static void broadcastPlusConfigToAll(MinecraftServer server) {
        if (server == null) return;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            sendPlusConfig(server, p);
        }
    }

    /**
     * Pre-checks run in order: the listing exists, self-buying is permitted or the buyer is not
     * the seller, and the buyer holds at least the price in units of the configured currency item.
     * For example, a price of 12 needs 12 of that item in the inventory. The transfer itself is
     * left to buyListing, which can still report failure.
     */
    private static BuyResult handleBuy(MinecraftServer server, ServerPlayer player, UUID listingId) {
        MarketBoardState st = getState(server);
        var opt = st.findListing(listingId);
        if (opt.isEmpty()) return new BuyResult(false, "Listing not found.");
        var listing = opt.get();
        if (!st.isSelfBuyAllowed() && player.getUUID().equals(listing.seller())) {
            return new BuyResult(false, "Self-buy disabled.");
        }
        int price = listing.priceDiamonds();
        Item currency = st.getCurrencyItem();
        if (!MarketBoardUtil.hasItem(player, currency, price)) {
            return new BuyResult(false, "Not enough " + new ItemStack(currency).getHoverName().getString() + ".");
        }
        boolean ok = st.buyListing(player, listingId);
        return new BuyResult(ok, ok ? "Purchase completed." : "Purchase failed.");
    }

    /**
     * Checks run in order: quantity and price must be positive; the slot must lie in 0 to
     * Inventory.INVENTORY_SIZE minus one; the price must be at most 999999; and the player must be
     * below the listing cap. After that the slot must be non-empty, must not hold the currency
     * item, and must hold at least the quantity.
     */
    private static SellResult handleSellFromInventorySlot(MinecraftServer server, ServerPlayer player, int slot, int qty, int price) {
        if (qty <= 0 || price <= 0) return new SellResult(false, "Listing failed.");
        if (slot < 0 || slot >= Inventory.INVENTORY_SIZE) return new SellResult(false, "Listing failed.");
        if (price > 999_999) return new SellResult(false, "Max price: 999999.");

        MarketBoardState st = getState(server);
        if (st.countListings(player.getUUID()) >= st.getMaxListingsPerPlayer()) {
            return new SellResult(false, "Listing limit reached (" + st.getMaxListingsPerPlayer() + ").");
        }

        ItemStack stack = player.getInventory().getItem(slot);
        if (stack.isEmpty() || stack.is(Items.AIR)) return new SellResult(false, "Empty slot.");
        if (stack.is(st.getCurrencyItem())) return new SellResult(false, "You cannot sell the current currency item.");
        if (qty > stack.getCount()) return new SellResult(false, "Invalid quantity.");

        // Items leave the slot before createListing runs. On failure they are put back: if the
        // whole stack was listed the slot is now empty and the copy is placed there, otherwise the
        // remainder grows back. For example, 16 in the slot and qty 5 leaves 11, and a failure
        // grows it back to 16.
        ItemStack toSell = stack.copy();
        toSell.setCount(qty);
        stack.shrink(qty);
        boolean ok = st.createListing(player, toSell, price);
        if (!ok) {
            ItemStack cur = player.getInventory().getItem(slot);
            if (cur.isEmpty()) {
                player.getInventory().setItem(slot, toSell);
            } else {
                cur.grow(qty);
            }
        }
        return new SellResult(ok, ok ? "Listing posted." : "Listing failed.");
    }

    private static RepriceResult handleReprice(MinecraftServer server, ServerPlayer player, UUID listingId, int newPrice) {
        if (listingId == null) return new RepriceResult(false, "Listing not found.");
        MarketBoardState st = getState(server);
        var out = st.tryUpdateListingPriceAtomic(player, listingId, newPrice);
        // A switch expression over the enum with no default, so adding an outcome constant will
        // not compile until it is mapped to a message here.
        return switch (out) {
            case OK -> new RepriceResult(true, "Price updated.");
            case INVALID_PRICE -> new RepriceResult(false, "Invalid price (max: 999999).");
            case NOT_OWNER -> new RepriceResult(false, "Unable to edit this listing.");
            case NOT_FOUND -> new RepriceResult(false, "Listing not found.");
        };
    }

    /**
     * Room for the full amount is checked before the balance is debited. The currency is then
     * handed out in chunks of at most one stack. If a chunk does not fully fit, the leftover is
     * credited back and the loop stops. For example, with a stack size of 64, withdrawing 100
     * gives 64 and then 36; if only 20 of the 36 fit, 16 is re-credited and 84 is returned.
     */
    private static long handleWithdraw(MinecraftServer server, ServerPlayer player, long amount) {
        if (amount <= 0) return 0L;
        MarketBoardState st = getState(server);
        Item currency = st.getCurrencyItem();
        if (!MarketBoardUtil.canFitItem(player, currency, amount)) return 0L;
        boolean ok = st.tryWithdrawCurrency(player.getUUID(), amount);
        if (!ok) return 0L;

        // The floor of one keeps each chunk nonzero. A zero-sized chunk would deliver nothing,
        // never shrink left, and loop forever.
        int stackMax = Math.max(1, new ItemStack(currency).getMaxStackSize());
        long left = amount;
        while (left > 0) {
            int give = (int) Math.min(stackMax, left);
            ItemStack payout = new ItemStack(currency, give);
            MarketBoardUtil.insertIntoInventory(player, payout);
            int delivered = give - payout.getCount();
            left -= delivered;
            if (!payout.isEmpty()) {
                st.addBalance(player.getUUID(), payout.getCount());
                break;
            }
        }
        return amount - left;
    }

    /**
     * Ownership checks, the item's return and the pending queue are all handled inside the state
     * method. This method only supplies the current time.
     */
    private static MarketBoardState.RemoveOutcome handleRemove(MinecraftServer server, ServerPlayer player, UUID listingId) {
        MarketBoardState st = getState(server);
        long now = System.currentTimeMillis();
        return st.removeListingToPlayerOrPending(player, listingId, now);
    }

    /**
     * Every plus-board operation reads and writes the one state object returned here.
     */
    private static MarketBoardPlusState getPlusState(MinecraftServer server) {
        return MarketBoardPlusState.getAnyOverworld(server);
    }

    /**
     * Same pruning and name filter as sendList. Each entry carries the listing's list of price
     * entries instead of a single number.
     */
    private static void sendPlusList(MinecraftServer server, ServerPlayer player, String query) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<S2CPlusListPayload.Entry> out = new ArrayList<>();
        for (MarketBoardPlusState.ListingData l : st.getListingsSnapshot()) {
            if (!q.isEmpty()) {
                String name = l.stack().getHoverName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(q)) continue;
            }
            String sellerName = MarketBoardUtil.resolveSellerName(server, l.seller());
            out.add(new S2CPlusListPayload.Entry(l.id(), l.stack().copy(), l.price(), sellerName));
        }
        sendToPlayer(player, new S2CPlusListPayload(out));
    }

    /**
     * Sends the player's per-currency balance snapshot as one map.
     */
    private static void sendPlusBalances(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        sendToPlayer(player, new S2CPlusBalancesPayload(st.getBalancesSnapshot(player.getUUID())));
    }

    private static void sendPlusMyListings(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        List<S2CPlusMyListingsPayload.Entry> out = new ArrayList<>();
        for (MarketBoardPlusState.ListingData l : st.getListingsFor(player.getUUID())) {
            out.add(new S2CPlusMyListingsPayload.Entry(l.id(), l.stack().copy(), l.price(), l.createdAtMs()));
        }
        sendToPlayer(player, new S2CPlusMyListingsPayload(out));
    }

    /**
     * Ids and icons are parallel lists: the icon at position i is a one-item stack of the currency
     * item for the id at position i.
     */
    private static void sendPlusConfig(MinecraftServer server, ServerPlayer player) {
        MarketBoardPlusState st = getPlusState(server);
        List<String> ids = st.getAllowedCurrencyIds();
        List<ItemStack> icons = new ArrayList<>();
        for (String id : ids) {
            Item it = st.getCurrencyItem(id);
            icons.add(new ItemStack(it));
        }
        sendToPlayer(player, new S2CPlusConfigPayload(ids, icons, st.isBlockSoundEnabled()));
    }

    /**
     * The whole purchase is carried out here. In order, it prunes expired listings, finds the
     * listing, applies the self-buy rule and checks every positive price entry against the buyer's
     * held items. It then checks that the whole stack fits, removes the currency, gives the item,
     * credits the seller per currency, and deletes the listing. Null entries and entries with a
     * non-positive amount are skipped in every loop.
     */
    private static BuyResult handlePlusBuy(MinecraftServer server, ServerPlayer buyer, UUID listingId) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        st.pruneExpired(now);
        if (listingId == null) return new BuyResult(false, "Purchase failed.");
        Optional<MarketBoardPlusState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return new BuyResult(false, "Listing not found.");
        MarketBoardPlusState.ListingData l = opt.get();
        if (!st.isSelfBuyAllowed() && l.seller().equals(buyer.getUUID())) {
            return new BuyResult(false, "Buying your own listing is disabled.");
        }
        List<MarketBoardPlusState.PriceEntry> price = l.price();
        if (price == null || price.isEmpty()) return new BuyResult(false, "Invalid price.");
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (pe == null) continue;
            String cur = pe.currencyId();
            int amt = pe.amount();
            if (amt <= 0) continue;
            Item it = st.getCurrencyItem(cur);
            if (!MarketBoardUtil.hasItem(buyer, it, amt)) {
                return new BuyResult(false, "Purchase failed: insufficient funds.");
            }
        }
        // Space is checked before any currency is taken, so a full inventory refuses the purchase
        // with nothing removed.
        if (!MarketBoardUtil.canFullyInsertInventory(buyer, l.stack())) {
            return new BuyResult(false, "Purchase failed: inventory full.");
        }
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (pe == null) continue;
            int amt = pe.amount();
            if (amt <= 0) continue;
            Item it = st.getCurrencyItem(pe.currencyId());
            boolean ok = MarketBoardUtil.removeItems(buyer, it, amt);
            if (!ok) return new BuyResult(false, "Purchase failed.");
        }

        ItemStack bought = l.stack().copy();
        MarketBoardUtil.insertIntoInventory(buyer, bought);
        // Any part of the stack that insertIntoInventory could not place is passed on to
        // giveOrDrop.
        if (!bought.isEmpty()) MarketBoardUtil.giveOrDrop(buyer, bought);

        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (pe == null || pe.amount() <= 0) continue;
            st.addBalance(l.seller(), pe.currencyId(), pe.amount());
        }
        st.removeListing(listingId);

        // The purchase is already complete at this point, so any failure while notifying the
        // seller is swallowed and the buyer still gets success. An online seller receives fresh
        // balances; an offline seller gets a pending message instead.
        try {
            ServerPlayer seller = server.getPlayerList().getPlayer(l.seller());
            if (seller != null) {
                sendPlusBalances(server, seller);
            } else {
                st.addPendingMsg(l.seller(), "Sale completed: proceeds available on the Market Board (+).\n");
            }
        } catch (Throwable ignored) {
        }
        return new BuyResult(true, "Purchase successful.");
    }

    private static SellResult handlePlusSellFromInventorySlot(MinecraftServer server, ServerPlayer seller, int slot, int quantity, List<ClientMarketBoardPlusData.PriceEntry> clientPrice) {
        MarketBoardPlusState st = getPlusState(server);
        long now = System.currentTimeMillis();
        // Pruning runs before the count so that expired listings do not count against the
        // per-player cap.
        st.pruneExpired(now);
        if (seller == null) return new SellResult(false, "Listing failed.");
        int max = st.getMaxListingsPerPlayer();
        if (st.countListings(seller.getUUID()) >= max) {
            return new SellResult(false, "Listing limit reached (" + max + ").");
        }
        // This bound is the whole container size of the inventory, while the single-currency path
        // limits the slot to Inventory.INVENTORY_SIZE.
        if (slot < 0 || slot >= seller.getInventory().getContainerSize()) {
            return new SellResult(false, "Invalid slot.");
        }
        ItemStack stack = seller.getInventory().getItem(slot);
        if (stack.isEmpty()) return new SellResult(false, "Empty slot.");
        // Quantity is clamped to between 1 and the stack count. A request of 0 becomes 1, and 100
        // against a stack of 32 becomes 32.
        int q = Math.max(1, Math.min(quantity, stack.getCount()));
        List<MarketBoardPlusState.PriceEntry> price = new ArrayList<>();
        // The client price is sanitised: null entries, non-positive amounts and blank or null
        // currency ids are dropped. Amounts are capped at MAX_PRICE_AMOUNT, and at most three
        // entries are kept.
        if (clientPrice != null) {
            for (ClientMarketBoardPlusData.PriceEntry pe : clientPrice) {
                if (pe == null) continue;
                String cur = pe.currencyId();
                int amt = pe.amount();
                if (amt <= 0) continue;
                if (amt > MarketBoardPlusState.MAX_PRICE_AMOUNT) amt = MarketBoardPlusState.MAX_PRICE_AMOUNT;
                if (cur == null || cur.isBlank()) continue;
                price.add(new MarketBoardPlusState.PriceEntry(cur, amt));
                if (price.size() >= 3) break;
            }
        }
        // When nothing survives, the price defaults to 1 of the first allowed currency, so this
        // path requires the allowed id list to be non-empty.
        if (price.isEmpty()) {
            String def = st.getAllowedCurrencyIds().get(0);
            price.add(new MarketBoardPlusState.PriceEntry(def, 1));
        }
        // Every entry must name an allowed currency, and each currency may appear once. The first
        // entry that fails either check rejects the whole listing with its id in the message.
        Set<String> seen = new HashSet<>();
        List<String> allowed = st.getAllowedCurrencyIds();
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (!allowed.contains(pe.currencyId())) {
                return new SellResult(false, "Unauthorized currency: " + pe.currencyId());
            }
            if (!seen.add(pe.currencyId())) {
                return new SellResult(false, "Duplicate currency: " + pe.currencyId());
            }
        }
        ItemStack sold = stack.copy();
        sold.setCount(q);
        // The listed amount is taken from the slot before the listing is stored.
        stack.shrink(q);
        st.addListing(seller.getUUID(), sold, price, now);
        return new SellResult(true, "Listing created.");
    }

    private static long handlePlusWithdraw(MinecraftServer server, ServerPlayer player, String currencyId, long amount) {
        if (player == null) return 0L;
        if (amount <= 0) return 0L;
        MarketBoardPlusState st = getPlusState(server);
        // A null currency id is looked up as an empty string. The steps that follow match
        // handleWithdraw, but against the chosen currency's balance.
        String cur = currencyId == null ? "" : currencyId;
        Item it = st.getCurrencyItem(cur);
        if (!MarketBoardUtil.canFitItem(player, it, amount)) return 0L;
        boolean ok = st.tryWithdraw(player.getUUID(), cur, amount);
        if (!ok) return 0L;
        int stackMax = Math.max(1, new ItemStack(it).getMaxStackSize());
        long left = amount;
        while (left > 0) {
            int give = (int) Math.min(stackMax, left);
            ItemStack payout = new ItemStack(it, give);
            MarketBoardUtil.insertIntoInventory(player, payout);
            int delivered = give - payout.getCount();
            left -= delivered;
            if (!payout.isEmpty()) {
                st.addBalance(player.getUUID(), cur, payout.getCount());
                break;
            }
        }
        return amount - left;
    }

    /**
     * Only the seller, or a player passing isOp2, may remove a listing. The item goes to the
     * requesting player, so an operator removing someone else's listing receives it. If the stack
     * does not fully fit, it goes to that player's pending queue along with a message. The listing
     * is deleted in both cases.
     */
    private static boolean handlePlusRemove(MinecraftServer server, ServerPlayer player, UUID listingId) {
        if (player == null || listingId == null) return false;
        MarketBoardPlusState st = getPlusState(server);
        Optional<MarketBoardPlusState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return false;
        MarketBoardPlusState.ListingData l = opt.get();
        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) return false;
        ItemStack stx = l.stack().copy();
        if (MarketBoardUtil.canFullyInsertInventory(player, stx)) {
            MarketBoardUtil.insertIntoInventory(player, stx);
        } else {
            st.addPendingItem(player.getUUID(), stx, System.currentTimeMillis());
            st.addPendingMsg(player.getUUID(), "Inventory full: item placed in queue.");
        }
        st.removeListing(listingId);
        return true;
    }

    /**
     * Permission follows the same seller-or-isOp2 rule as removal. The new price is sanitised as
     * in selling: nulls, non-positive amounts and blank ids are dropped, amounts are capped, and
     * at most three entries are kept. An empty result is rejected here instead of falling back to
     * a default price.
     */
    private static RepriceResult handlePlusReprice(MinecraftServer server, ServerPlayer player, UUID listingId, List<ClientMarketBoardPlusData.PriceEntry> clientPrice) {
        if (player == null || listingId == null) return new RepriceResult(false, "Failed.");
        MarketBoardPlusState st = getPlusState(server);
        Optional<MarketBoardPlusState.ListingData> opt = st.findListing(listingId);
        if (opt.isEmpty()) return new RepriceResult(false, "Listing not found.");
        MarketBoardPlusState.ListingData l = opt.get();
        if (!l.seller().equals(player.getUUID()) && !MarketBoardUtil.isOp2(player)) {
            return new RepriceResult(false, "Permission denied.");
        }
        List<MarketBoardPlusState.PriceEntry> price = new ArrayList<>();
        if (clientPrice != null) {
            for (ClientMarketBoardPlusData.PriceEntry pe : clientPrice) {
                if (pe == null) continue;
                if (pe.amount() <= 0) continue;
                String cur = pe.currencyId();
                if (cur == null || cur.isBlank()) continue;
                price.add(new MarketBoardPlusState.PriceEntry(cur, Math.min(MarketBoardPlusState.MAX_PRICE_AMOUNT, pe.amount())));
                if (price.size() >= 3) break;
            }
        }
        if (price.isEmpty()) return new RepriceResult(false, "Invalid price.");
        List<String> allowed = st.getAllowedCurrencyIds();
        Set<String> seen = new HashSet<>();
        // The allowed-currency and duplicate checks match the selling path; the first entry that
        // fails stops the update before updatePrice is called.
        for (MarketBoardPlusState.PriceEntry pe : price) {
            if (!allowed.contains(pe.currencyId())) {
                return new RepriceResult(false, "Unauthorized currency: " + pe.currencyId());
            }
            if (!seen.add(pe.currencyId())) {
                return new RepriceResult(false, "Duplicate currency: " + pe.currencyId());
            }
        }
        boolean ok = st.updatePrice(listingId, price);
        return new RepriceResult(ok, ok ? "Price updated." : "Failed.");
    }
}

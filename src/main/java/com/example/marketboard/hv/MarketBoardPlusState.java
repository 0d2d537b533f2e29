/*
 * Holds the marketboard's per-save data: active listings priced in item currencies, per-player
 * currency balances, item returns and chat messages queued for players, and server settings. CODEC
 * writes the nested maps as flat lists through balancesToList, pendingToList and msgsToList, and
 * fromCodec rebuilds and filters them on load. Mutating methods take the shared lock and call
 * setDirty so the data storage writes the change back. Expired listings move into pending returns
 * through pruneExpired, and deliverPending hands queued items to an online player, re-queuing any
 * stack that does not fit.
 */
package com.example.marketboard.hv;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

// Central persistent state for the whole MarketBoard Plus system, stored per world save.
public class MarketBoardPlusState extends SavedData {

    /**
     * Key under which TYPE registers this data; get() looks it up in the level's data storage.
     */
    public static final Identifier KEY = Identifier.fromNamespaceAndPath("marketboard", "marketboard_plus_state");

    // 15 days in ms until an active listing expires and returns to the seller.
    public static final long SELL_EXPIRE_MS = 15L * 24L * 60L * 60L * 1000L;

    // 3 weeks in ms until pending returned stacks are deleted.
    public static final long PENDING_DELETE_MS = 21L * 24L * 60L * 60L * 1000L;

    // Per player listing limits.
    public static final int DEFAULT_MAX_LISTINGS_PER_PLAYER = 20;
    /**
     * clampMaxListings applies this range both on load and in setMaxListingsPerPlayer, so 0
     * becomes 1 and 200 becomes 80.
     */
    public static final int MIN_MAX_LISTINGS_PER_PLAYER = 1;
    public static final int MAX_MAX_LISTINGS_PER_PLAYER = 80;

    // Currency "max stack" rule: prices max 3 currencies and each <= 9999.
    public static final int MAX_ALLOWED_CURRENCIES = 16;
    /**
     * normalizePrice lowers larger amounts to this cap rather than rejecting the entry.
     */
    public static final int MAX_PRICE_AMOUNT = 9999;

    /**
     * UUIDs are saved in their canonical string form; a malformed string makes UUID.fromString
     * throw while decoding.
     */
    private static final Codec<UUID> UUID_CODEC =
            Codec.STRING.xmap(UUID::fromString, UUID::toString);

    /**
     * currencyId names the item used as currency; amount is how many of that item the price asks
     * for.
     */
    public record PriceEntry(String currencyId, int amount) {}

    /**
     * The stack is held as a copy, and the price has gone through normalizePrice when the listing
     * was added or updated.
     */
    public record ListingData(
            UUID id,
            UUID seller,
            ItemStack stack,
            List<PriceEntry> price,
            long createdAtMs
    ) {}

    /**
     * These three records are flat forms of the nested maps below and exist only for
     * serialization; each row repeats the owning player.
     */
    public record BalanceEntry(UUID player, String currencyId, long bal) {}
    public record PendingItemData(UUID owner, ItemStack stack, long pendingSinceMs) {}
    public record PendingMsgData(UUID owner, String msg) {}

    private static final Codec<PriceEntry> PRICE_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                    Codec.STRING.fieldOf("cur").forGetter(PriceEntry::currencyId),
                    Codec.INT.fieldOf("amt").forGetter(PriceEntry::amount)
            ).apply(inst, PriceEntry::new));

    private static final Codec<ListingData> LISTING_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                    UUID_CODEC.fieldOf("id").forGetter(ListingData::id),
                    UUID_CODEC.fieldOf("seller").forGetter(ListingData::seller),
                    ItemStack.CODEC.fieldOf("stack").forGetter(ListingData::stack),
                    PRICE_CODEC.listOf().fieldOf("price").forGetter(ListingData::price),
                    Codec.LONG.fieldOf("created").forGetter(ListingData::createdAtMs)
            ).apply(inst, ListingData::new));

    private static final Codec<BalanceEntry> BAL_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                    UUID_CODEC.fieldOf("player").forGetter(BalanceEntry::player),
                    Codec.STRING.fieldOf("cur").forGetter(BalanceEntry::currencyId),
                    Codec.LONG.fieldOf("bal").forGetter(BalanceEntry::bal)
            ).apply(inst, BalanceEntry::new));

    private static final Codec<PendingItemData> PEND_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                    UUID_CODEC.fieldOf("owner").forGetter(PendingItemData::owner),
                    ItemStack.CODEC.fieldOf("stack").forGetter(PendingItemData::stack),
                    Codec.LONG.fieldOf("since").forGetter(PendingItemData::pendingSinceMs)
            ).apply(inst, PendingItemData::new));

    private static final Codec<PendingMsgData> MSG_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                    UUID_CODEC.fieldOf("owner").forGetter(PendingMsgData::owner),
                    Codec.STRING.fieldOf("msg").forGetter(PendingMsgData::msg)
            ).apply(inst, PendingMsgData::new));

    /**
     * Every field is optional with a default, so an empty or partial save still decodes; missing
     * currencies default to diamond alone, and missing settings default to self-buy off, 20
     * listings and sound on.
     */
    public static final Codec<MarketBoardPlusState> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            LISTING_CODEC.listOf().optionalFieldOf("listings", List.of()).forGetter(s -> s.listings),
            BAL_CODEC.listOf().optionalFieldOf("balances", List.of()).forGetter(MarketBoardPlusState::balancesToList),
            PEND_CODEC.listOf().optionalFieldOf("pending", List.of()).forGetter(MarketBoardPlusState::pendingToList),
            MSG_CODEC.listOf().optionalFieldOf("msgs", List.of()).forGetter(MarketBoardPlusState::msgsToList),

            Codec.BOOL.optionalFieldOf("allowSelfBuy", false).forGetter(s -> s.allowSelfBuy),

            // Persist configurable max listings per player.
            Codec.INT.optionalFieldOf("maxListingsPerPlayer", DEFAULT_MAX_LISTINGS_PER_PLAYER).forGetter(s -> s.maxListingsPerPlayer),

            Codec.STRING.listOf().optionalFieldOf("allowedCurrencies", List.of("minecraft:diamond")).forGetter(s -> s.allowedCurrencyIds),
            Codec.BOOL.optionalFieldOf("blockSoundEnabled", true).forGetter(s -> s.blockSoundEnabled)
    ).apply(inst, MarketBoardPlusState::fromCodec));

    /**
     * Joins the key, the no-arg constructor used when no saved data exists yet, and the codec used
     * for reading and writing.
     */
    public static final SavedDataType<MarketBoardPlusState> TYPE = new SavedDataType<>(
            KEY, MarketBoardPlusState::new, CODEC, DataFixTypes.LEVEL
    );

    // Market listings.
    private final List<ListingData> listings = new ArrayList<>();

    // balances[player][currencyId] = long
    private final Map<UUID, Map<String, Long>> balances = new HashMap<>();

    // pendingReturns[player] = list of stacks waiting for reclaim
    private final Map<UUID, List<PendingItemData>> pendingReturns = new HashMap<>();

    // pendingMessages[player] = list of messages
    private final Map<UUID, List<String>> pendingMessages = new HashMap<>();

    // Simple lock for thread-safety (server thread usually, but be safe).
    private final Object lock = new Object();

    // Server config.
    private boolean allowSelfBuy = false;

    // Max listings per player.
    private int maxListingsPerPlayer = DEFAULT_MAX_LISTINGS_PER_PLAYER;

    // Allowed currencies (must be items). Default diamond.
    private final List<String> allowedCurrencyIds = new ArrayList<>();

    // Block interaction sound config.
    private boolean blockSoundEnabled = true;

    /**
     * A fresh state starts with diamond as the sole allowed currency, matching the codec default.
     */
    public MarketBoardPlusState() {
        allowedCurrencyIds.add("minecraft:diamond");
    }

    private static MarketBoardPlusState fromCodec(
            List<ListingData> listings,
            List<BalanceEntry> balances,
            List<PendingItemData> pending,
            List<PendingMsgData> msgs,
            boolean allowSelfBuy,
            int maxListingsPerPlayer,
            List<String> allowedCurrencies,
            boolean blockSoundEnabled
    ) {
        // The new state starts with diamond already in allowedCurrencyIds; that list is cleared
        // further down before the saved currencies are applied.
        MarketBoardPlusState s = new MarketBoardPlusState();

        if (balances != null) {
            for (BalanceEntry b : balances) {
                // Blank currency ids are skipped and negative saved balances load as zero, so a
                // stored -5 becomes 0; a repeated player and currency pair keeps the later row.
                if (b.currencyId() == null || b.currencyId().isBlank()) continue;
                s.balances.computeIfAbsent(b.player(), k -> new HashMap<>())
                        .put(b.currencyId(), Math.max(0L, b.bal()));
            }
        }

        if (pending != null) {
            for (PendingItemData p : pending) {
                // Entries are grouped by owner and keep their saved order.
                s.pendingReturns.computeIfAbsent(p.owner(), k -> new ArrayList<>()).add(p);
            }
        }

        if (msgs != null) {
            for (PendingMsgData m : msgs) {
                s.pendingMessages.computeIfAbsent(m.owner(), k -> new ArrayList<>()).add(m.msg());
            }
        }

        s.allowSelfBuy = allowSelfBuy;

        s.maxListingsPerPlayer = clampMaxListings(maxListingsPerPlayer);

        s.allowedCurrencyIds.clear();
        if (allowedCurrencies != null) {
            for (String id : allowedCurrencies) {
                // At most 16 currencies survive loading; if a save lists 20 valid ids, only the
                // first 16 are kept.
                if (s.allowedCurrencyIds.size() >= MAX_ALLOWED_CURRENCIES) break;

                if (!isValidItemId(id)) continue;

                // Parsing then printing normalizes the id, so "diamond" and "minecraft:diamond"
                // collapse to one entry.
                String norm = Identifier.tryParse(id).toString();
                if (!s.allowedCurrencyIds.contains(norm)) s.allowedCurrencyIds.add(norm);
            }
        }
        // The allowed list is never left empty; if every saved id was invalid, diamond is
        // restored.
        if (s.allowedCurrencyIds.isEmpty()) s.allowedCurrencyIds.add("minecraft:diamond");

        if (listings != null) {
            for (ListingData l : listings) {
                // Listings lacking an id, seller or non-empty stack, or with an empty price, are
                // dropped. Kept stacks are copied, and prices are kept as saved rather than passed
                // through normalizePrice.
                if (l == null || l.id() == null || l.seller() == null || l.stack() == null || l.stack().isEmpty()) continue;
                if (l.price().isEmpty()) continue;
                s.listings.add(new ListingData(l.id(), l.seller(), l.stack().copy(), l.price(), l.createdAtMs()));
            }
        }

        s.blockSoundEnabled = blockSoundEnabled;

        return s;
    }

    private static int clampMaxListings(int v) {
        return Math.max(MIN_MAX_LISTINGS_PER_PLAYER, Math.min(MAX_MAX_LISTINGS_PER_PLAYER, v));
    }

    /**
     * Returns the stored instance for this level, creating one through TYPE's constructor when
     * absent; each level has its own storage, so getAnyOverworld is the route to one shared
     * market.
     */
    public static MarketBoardPlusState get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    // Convenience: get from the overworld.
    public static MarketBoardPlusState getAnyOverworld(MinecraftServer server) {
        return get(server.overworld());
    }

    public boolean isSelfBuyAllowed() { return allowSelfBuy; }

    /**
     * These setters do not take the lock; setDirty makes the new value part of the next save.
     */
    public void setSelfBuyAllowed(boolean v) {
        this.allowSelfBuy = v;
        setDirty();
    }

    public int getMaxListingsPerPlayer() { return maxListingsPerPlayer; }

    public void setMaxListingsPerPlayer(int v) {
        // Clamping keeps the stored value within 1 to 80 whatever the caller passes.
        this.maxListingsPerPlayer = clampMaxListings(v);
        setDirty();
    }

    public boolean isBlockSoundEnabled() { return blockSoundEnabled; }

    public void setBlockSoundEnabled(boolean v) {
        this.blockSoundEnabled = v;
        setDirty();
    }

    // Allowed currencies.

    public List<String> getAllowedCurrencyIds() {
        synchronized (lock) {
            // Callers get a copy, so changes to the returned list do not touch the allowed set.
            return new ArrayList<>(allowedCurrencyIds);
        }
    }

    /**
     * Returns true only when the list actually grows: the id must parse, name a registered non-air
     * item, not already be present, and fit under the limit of 16.
     */
    public boolean addAllowedCurrency(String raw) {
        Identifier id = Identifier.tryParse(raw);
        if (id == null) return false;
        String norm = id.toString();
        if (!isValidItemId(norm)) return false;

        synchronized (lock) {
            if (allowedCurrencyIds.size() >= MAX_ALLOWED_CURRENCIES) return false;
            if (allowedCurrencyIds.contains(norm)) return false;
            allowedCurrencyIds.add(norm);
            setDirty();
            return true;
        }
    }

    /**
     * Unlike adding, removal does not check the item registry, so an id whose item is no longer
     * registered can still be removed.
     */
    public boolean removeAllowedCurrency(String raw) {
        Identifier id = Identifier.tryParse(raw);
        if (id == null) return false;
        String norm = id.toString();

        synchronized (lock) {
            boolean ok = allowedCurrencyIds.remove(norm);
            // Removing the last remaining id puts diamond back, so the list is never empty after
            // this call.
            if (allowedCurrencyIds.isEmpty()) allowedCurrencyIds.add("minecraft:diamond");
            if (ok) setDirty();
            return ok;
        }
    }

    /**
     * Resets the allowed set to diamond alone and always marks the state dirty.
     */
    public void clearAllowedCurrencies() {
        synchronized (lock) {
            allowedCurrencyIds.clear();
            allowedCurrencyIds.add("minecraft:diamond");
            setDirty();
        }
    }

    /**
     * Resolves a currency id to its item; an unparsable, unregistered or air id, or any exception
     * from the registry, falls back to diamond, so callers always get a usable item.
     */
    public Item getCurrencyItem(String currencyId) {
        try {
            Identifier id = Identifier.tryParse(currencyId);
            if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
                Item it = BuiltInRegistries.ITEM.getValue(id);
                if (it != null && it != Items.AIR) return it;
            }
        } catch (Throwable ignored) {}
        return Items.DIAMOND;
    }

    /**
     * True only for an id that parses and names a registered item other than air; exceptions count
     * as invalid.
     */
    private static boolean isValidItemId(String idStr) {
        try {
            Identifier id = Identifier.tryParse(idStr);
            if (id == null) return false;
            if (!BuiltInRegistries.ITEM.containsKey(id)) return false;

            Item it = BuiltInRegistries.ITEM.getValue(id);
            return it != null && it != Items.AIR;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Reads allowedCurrencyIds without locking itself; both callers hold the lock. Example with
     * diamond and gold_ingot allowed: [(diamond,5), (emerald,0), (minecraft:diamond,7),
     * (gold_ingot,12000)] yields [(minecraft:diamond,5), (minecraft:gold_ingot,9999)], because
     * zero amounts are dropped, the first amount wins for a repeated currency, and amounts are
     * capped.
     */
    private List<PriceEntry> normalizePrice(List<PriceEntry> in) {
        if (in == null) return List.of();

        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        for (PriceEntry p : in) {
            if (p == null) continue;
            String raw = p.currencyId();
            Identifier id = Identifier.tryParse(raw);
            if (id == null) continue;

            String norm = id.toString();
            int amt = p.amount();
            if (amt <= 0) continue;
            if (amt > MAX_PRICE_AMOUNT) amt = MAX_PRICE_AMOUNT;

            if (!allowedCurrencyIds.contains(norm)) continue;
            if (!isValidItemId(norm)) continue;

            map.putIfAbsent(norm, amt);
            // Collection stops at three distinct currencies; later entries are ignored even when
            // valid.
            if (map.size() >= 3) break;
        }

        List<PriceEntry> out = new ArrayList<>();
        for (var e : map.entrySet()) out.add(new PriceEntry(e.getKey(), e.getValue()));
        return out;
    }

    // Listings API.

    public List<ListingData> getListingsSnapshot() {
        synchronized (lock) {
            return new ArrayList<>(listings);
        }
    }

    public List<ListingData> getListingsFor(UUID seller) {
        synchronized (lock) {
            // Linear scan returning a new list; a null seller matches nothing and yields an empty
            // list.
            return listings.stream().filter(l -> l.seller().equals(seller)).collect(Collectors.toList());
        }
    }

    public int countListings(UUID seller) {
        synchronized (lock) {
            int c = 0;
            for (ListingData l : listings) {
                if (l.seller().equals(seller)) c++;
            }
            return c;
        }
    }

    public Optional<ListingData> findListing(UUID id) {
        synchronized (lock) {
            for (ListingData l : listings) {
                // Returns the first listing whose id matches; ids come from random UUIDs.
                if (l.id().equals(id)) return Optional.of(l);
            }
            return Optional.empty();
        }
    }

    // Balances API.

    public Map<String, Long> getBalancesSnapshot(UUID player) {
        synchronized (lock) {
            Map<String, Long> m = balances.get(player);
            // Returns a mutable copy; a player with no balances gets an empty map rather than
            // null.
            return (m == null) ? new HashMap<>() : new HashMap<>(m);
        }
    }

    public long getBalance(UUID player, String currencyId) {
        synchronized (lock) {
            // A missing player or currency reads as zero.
            return balances.getOrDefault(player, Map.of()).getOrDefault(currencyId, 0L);
        }
    }

    public void addBalance(UUID player, String currencyId, long delta) {
        if (currencyId == null || currencyId.isBlank()) return;
        if (delta == 0L) return;

        synchronized (lock) {
            Map<String, Long> m = balances.computeIfAbsent(player, k -> new HashMap<>());
            long cur = m.getOrDefault(currencyId, 0L);
            // The result never drops below zero, so a balance of 10 with delta -15 is stored as 0;
            // zero entries stay in the map and are saved.
            long next = Math.max(0L, cur + delta);
            m.put(currencyId, next);
            setDirty();
        }
    }

    /**
     * All-or-nothing debit: with a balance of 10, withdrawing 15 returns false and leaves 10,
     * while withdrawing 10 stores 0 and returns true.
     */
    public boolean tryWithdraw(UUID player, String currencyId, long amount) {
        if (amount <= 0L) return false;
        if (currencyId == null || currencyId.isBlank()) return false;

        synchronized (lock) {
            Map<String, Long> m = balances.get(player);
            if (m == null) return false;
            long cur = m.getOrDefault(currencyId, 0L);
            if (cur < amount) return false;
            m.put(currencyId, cur - amount);
            setDirty();
            return true;
        }
    }

    // Listing ops.

    public UUID addListing(UUID seller, ItemStack stack, List<PriceEntry> price, long nowMs) {
        // Returns the new listing id, or null when the seller is null, the stack is empty, or the
        // price normalizes to nothing.
        if (seller == null) return null;
        if (stack == null || stack.isEmpty()) return null;

        // Random v4 UUID for listing id.
        UUID id = UUID.randomUUID();

        synchronized (lock) {
            // Normalization runs under the lock because it reads the allowed currency list.
            List<PriceEntry> normalized = normalizePrice(price);
            if (normalized.isEmpty()) return null;

            // The stack is copied so later changes to the caller's stack do not alter the listing.
            listings.add(new ListingData(id, seller, stack.copy(), normalized, nowMs));
            setDirty();
            return id;
        }
    }

    public boolean removeListing(UUID listingId) {
        synchronized (lock) {
            // Removes every listing with this id and marks dirty only when something was removed.
            boolean ok = listings.removeIf(l -> l.id().equals(listingId));
            if (ok) setDirty();
            return ok;
        }
    }

    /**
     * Only the price changes; the stack and creation time are kept, so updating a price does not
     * restart the expiry clock.
     */
    public boolean updatePrice(UUID listingId, List<PriceEntry> newPrice) {
        synchronized (lock) {
            List<PriceEntry> normalized = normalizePrice(newPrice);
            if (normalized.isEmpty()) return false;

            for (int i = 0; i < listings.size(); i++) {
                ListingData l = listings.get(i);
                if (l.id().equals(listingId)) {
                    listings.set(i, new ListingData(l.id(), l.seller(), l.stack(), normalized, l.createdAtMs()));
                    setDirty();
                    return true;
                }
            }
            return false;
        }
    }

    // Pending item returns.

    public void addPendingItem(UUID owner, ItemStack stack, long nowMs) {
        if (owner == null) return;
        if (stack == null || stack.isEmpty()) return;
        synchronized (lock) {
            // Each returned stack becomes its own entry stamped with nowMs, which starts its
            // deletion window.
            pendingReturns.computeIfAbsent(owner, k -> new ArrayList<>())
                    .add(new PendingItemData(owner, stack.copy(), nowMs));
            setDirty();
        }
    }

    public void addPendingMsg(UUID owner, String msg) {
        if (owner == null) return;
        if (msg == null || msg.isBlank()) return;
        synchronized (lock) {
            pendingMessages.computeIfAbsent(owner, k -> new ArrayList<>()).add(msg);
            setDirty();
        }
    }

    // Convert expired sales into pending returns, and drop pending returns older than PENDING_DELETE_MS.

    public void pruneExpired(long nowMs) {
        // The monitor is reentrant, so the calls to addPendingItem and addPendingMsg below can
        // take the same lock while it is held here.
        synchronized (lock) {
            Iterator<ListingData> it = listings.iterator();
            while (it.hasNext()) {
                ListingData l = it.next();
                // A listing created at time T expires once nowMs reaches T + 1,296,000,000 ms.
                if (nowMs - l.createdAtMs() >= SELL_EXPIRE_MS) {
                    it.remove();
                    // The returned stack's pending time is nowMs rather than the listing's
                    // creation time, so it is deleted 21 days after the listing expires if not
                    // reclaimed.
                    addPendingItem(l.seller(), l.stack(), nowMs);
                    addPendingMsg(l.seller(), "Listing expired: item returned.");
                }
            }

            boolean removed = false;
            for (var e : pendingReturns.entrySet()) {
                // Drops each queued stack that has waited 21 days or more.
                if (e.getValue().removeIf(p -> (nowMs - p.pendingSinceMs()) >= PENDING_DELETE_MS)) removed = true;
            }
            // Per-player lists left empty are removed so empty entries are not saved; the expiry
            // branch above already marked dirty through addPendingItem.
            if (pendingReturns.values().removeIf(List::isEmpty)) removed = true;
            if (pendingMessages.values().removeIf(List::isEmpty)) removed = true;

            if (removed) setDirty();
        }
    }

    /**
     * Removes the player's whole message and item queues under the lock, then sends and inserts
     * outside it.
     */
    public void deliverPending(ServerPlayer player, long nowMs) {
        if (player == null) return;
        UUID id = player.getUUID();

        List<String> msgs;
        List<PendingItemData> items;
        synchronized (lock) {
            msgs = pendingMessages.remove(id);
            items = pendingReturns.remove(id);
            if ((msgs != null && !msgs.isEmpty()) || (items != null && !items.isEmpty())) setDirty();
        }

        if (msgs != null) {
            for (String m : msgs) {
                // Each message is sent as literal text; a failure is swallowed, and the message is
                // not retried because its queue was already removed.
                try { player.sendSystemMessage(Component.literal(m)); } catch (Throwable ignored) {}
            }
        }

        if (items != null) {
            for (PendingItemData p : items) {
                ItemStack st = p.stack().copy();
                // Each stack is inserted only if it fits whole; otherwise it goes back into the
                // queue with nowMs as its new pending time, which restarts its 21-day window.
                if (MarketBoardUtil.canFullyInsertInventory(player, st)) {
                    MarketBoardUtil.insertIntoInventory(player, st);
                } else {
                    addPendingItem(id, st, nowMs);
                }
            }
        }
    }

    /**
     * Flattens the player-to-currency map into one row per pair for CODEC.
     */
    private List<BalanceEntry> balancesToList() {
        List<BalanceEntry> out = new ArrayList<>();
        for (var e : balances.entrySet()) {
            UUID p = e.getKey();
            for (var c : e.getValue().entrySet()) {
                out.add(new BalanceEntry(p, c.getKey(), c.getValue()));
            }
        }
        return out;
    }

    private List<PendingItemData> pendingToList() {
        List<PendingItemData> out = new ArrayList<>();
        for (var e : pendingReturns.entrySet()) {
            UUID owner = e.getKey();
            // Rows take the owner from the map key rather than from the stored record.
            for (PendingItemData p : e.getValue()) out.add(new PendingItemData(owner, p.stack(), p.pendingSinceMs()));
        }
        return out;
    }

    private List<PendingMsgData> msgsToList() {
        List<PendingMsgData> out = new ArrayList<>();
        for (var e : pendingMessages.entrySet()) {
            UUID owner = e.getKey();
            // Writes one row per queued message, keeping each player's message order.
            for (String m : e.getValue()) out.add(new PendingMsgData(owner, m));
        }
        return out;
    }
}

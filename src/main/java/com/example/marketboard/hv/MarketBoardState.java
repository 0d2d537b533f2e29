/*
 * Holds one market's persistent data: listings, per-player currency balances, items and messages
 * queued for players who are offline or have full inventories, and the settings. It lives in
 * overworld saved data under KEY and is written through CODEC, and each mutator calls setDirty so
 * the next world save includes the change. The listing list, the balance map and both queues share
 * one lock, and the nested calls made inside it rely on Java monitors being reentrant. Expiry and
 * login delivery move stacks through the pending queue.
 */
package com.example.marketboard.hv;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.item.*;
import net.minecraft.world.level.saveddata.*;

public class MarketBoardState extends SavedData {
    public static final Identifier KEY = Identifier.fromNamespaceAndPath("marketboard", "marketboard_state");
    /**
     * Milliseconds per day, used for the 15-day listing expiry and the 21-day pending-item cutoff.
     */
    static final long DAY = 86_400_000L;
    static final Codec<UUID> UID = Codec.STRING.xmap(UUID::fromString, UUID::toString);

    public record ListingData(UUID id, UUID seller, ItemStack stack, int priceDiamonds, long createdAtMs) {}
    public record BalanceEntry(UUID player, long bal) {}
    public record PendingItemData(UUID owner, ItemStack stack, long since) {}
    public record PendingMsgData(UUID owner, String msg) {}
    public enum RemoveOutcome { RETURNED, QUEUED, FAIL }
    public enum RepriceOutcome { OK, INVALID_PRICE, NOT_OWNER, NOT_FOUND }

    static final Codec<ListingData> LISTING = RecordCodecBuilder.create(i -> i.group(UID.fieldOf("id").forGetter(ListingData::id),
            UID.fieldOf("seller").forGetter(ListingData::seller), ItemStack.CODEC.fieldOf("stack").forGetter(ListingData::stack),
            Codec.INT.fieldOf("price").forGetter(ListingData::priceDiamonds), Codec.LONG.fieldOf("created").forGetter(ListingData::createdAtMs)
    ).apply(i, ListingData::new));
    static final Codec<BalanceEntry> BAL = RecordCodecBuilder.create(i -> i.group(UID.fieldOf("player").forGetter(BalanceEntry::player),
            Codec.LONG.fieldOf("bal").forGetter(BalanceEntry::bal)).apply(i, BalanceEntry::new));
    static final Codec<PendingItemData> PEND = RecordCodecBuilder.create(i -> i.group(UID.fieldOf("owner").forGetter(PendingItemData::owner),
            ItemStack.CODEC.fieldOf("stack").forGetter(PendingItemData::stack), Codec.LONG.fieldOf("since").forGetter(PendingItemData::since)
    ).apply(i, PendingItemData::new));
    static final Codec<PendingMsgData> MSG = RecordCodecBuilder.create(i -> i.group(UID.fieldOf("owner").forGetter(PendingMsgData::owner),
            Codec.STRING.fieldOf("msg").forGetter(PendingMsgData::msg)).apply(i, PendingMsgData::new));
    /**
     * Every field is optional with a default, so a missing key loads as an empty list or as the
     * defaults: self-buy off, 20 listings, diamond currency, sound on. The balance map is
     * flattened into a list of entries.
     */
    public static final Codec<MarketBoardState> CODEC = RecordCodecBuilder.create(i -> i.group(
            LISTING.listOf().optionalFieldOf("listings", List.of()).forGetter(s -> s.listings),
            BAL.listOf().optionalFieldOf("balances", List.of()).forGetter(s -> s.bal.entrySet().stream().map(e -> new BalanceEntry(e.getKey(), e.getValue())).toList()),
            PEND.listOf().optionalFieldOf("pending", List.of()).forGetter(s -> s.pending),
            MSG.listOf().optionalFieldOf("msgs", List.of()).forGetter(s -> s.msgs),
            Codec.BOOL.optionalFieldOf("allowSelfBuy", false).forGetter(s -> s.selfBuy),
            Codec.INT.optionalFieldOf("maxListingsPerPlayer", 20).forGetter(s -> s.max),
            Codec.STRING.optionalFieldOf("currencyItem", "minecraft:diamond").forGetter(s -> s.cur),
            Codec.BOOL.optionalFieldOf("blockSoundEnabled", true).forGetter(s -> s.sound)
    ).apply(i, MarketBoardState::new));
    /**
     * computeIfAbsent uses the no-arg constructor when nothing has been saved; otherwise it
     * decodes the stored data with CODEC.
     */
    public static final SavedDataType<MarketBoardState> TYPE = new SavedDataType<>(KEY, MarketBoardState::new, CODEC, DataFixTypes.LEVEL);

    private final List<ListingData> listings = new ArrayList<>();
    private final Map<UUID, Long> bal = new HashMap<>();
    private final List<PendingItemData> pending = new ArrayList<>();
    private final List<PendingMsgData> msgs = new ArrayList<>();
    /**
     * Guards the listing list, the balance map and both queues. The settings fields are written
     * without it.
     */
    private final Object lock = new Object();
    private boolean selfBuy, sound = true;
    private int max = 20;
    private String cur = "minecraft:diamond";

    public MarketBoardState() {}

    private MarketBoardState(List<ListingData> l, List<BalanceEntry> b, List<PendingItemData> p, List<PendingMsgData> m, boolean selfBuy, int max, String cur, boolean sound) {
        listings.addAll(l);
        b.forEach(e -> bal.put(e.player(), e.bal()));
        pending.addAll(p);
        msgs.addAll(m);
        this.selfBuy = selfBuy;
        // Clamps a saved limit into 1..80, so 200 loads as 80 and 0 loads as 1.
        this.max = Math.max(1, Math.min(80, max));
        this.cur = cur;
        this.sound = sound;
    }

    public static MarketBoardState get(ServerLevel level) { return level.getDataStorage().computeIfAbsent(TYPE); }
    public static MarketBoardState getAnyOverworld(MinecraftServer server) { return get(server.overworld()); }

    public boolean isSelfBuyAllowed() { return selfBuy; }
    public void setSelfBuyAllowed(boolean v) { selfBuy = v; setDirty(); }
    public int getMaxListingsPerPlayer() { return max; }
    public void setMaxListingsPerPlayer(int v) { max = Math.max(1, Math.min(80, v)); setDirty(); }
    public boolean isBlockSoundEnabled() { return sound; }
    public void setBlockSoundEnabled(boolean v) { sound = v; setDirty(); }
    public String getCurrencyItemIdString() { return cur; }

    /**
     * Falls back to diamond when the stored id no longer names a real item, and leaves the stored
     * id unchanged.
     */
    public Item getCurrencyItem() { return Objects.requireNonNullElse(item(cur), Items.DIAMOND); }

    public boolean setCurrencyItem(String raw) {
        if (item(raw) == null) return false;
        // Stores the parsed form, so "diamond" is saved as "minecraft:diamond". tryParse cannot
        // return null here because item() already accepted the same string.
        cur = Identifier.tryParse(raw).toString();
        setDirty();
        return true;
    }

    /**
     * Returns null for an unparsable or unregistered id, and also refuses air, so an accepted
     * currency is always a real item.
     */
    private static Item item(String raw) {
        var id = Identifier.tryParse(raw);
        var it = id != null && BuiltInRegistries.ITEM.containsKey(id) ? BuiltInRegistries.ITEM.getValue(id) : null;
        return it == Items.AIR ? null : it;
    }

    public List<ListingData> getListingsSnapshot() { synchronized (lock) { return new ArrayList<>(listings); } }
    public List<ListingData> getListingsFor(UUID seller) { synchronized (lock) { return listings.stream().filter(l -> l.seller().equals(seller)).toList(); } }
    public int countListings(UUID seller) { return getListingsFor(seller).size(); }
    public Optional<ListingData> findListing(UUID id) { synchronized (lock) { return listings.stream().filter(l -> l.id().equals(id)).findFirst(); } }
    public long getBalance(UUID p) { synchronized (lock) { return bal.getOrDefault(p, 0L); } }

    /**
     * Adds delta and floors the result at zero: a balance of 5 with a delta of -8 becomes 0.
     */
    public void addBalance(UUID p, long delta) { synchronized (lock) { bal.put(p, Math.max(0L, getBalance(p) + delta)); setDirty(); } }

    public boolean tryWithdrawCurrency(UUID p, long amount) {
        synchronized (lock) {
            // The check and the subtraction happen in one hold of the lock, so two withdrawals
            // cannot both pass the check. A balance of 10 allows a withdrawal of 10 but refuses
            // 11; a zero or negative amount is refused.
            if (amount <= 0 || getBalance(p) < amount) return false;
            addBalance(p, -amount);
            return true;
        }
    }

    public boolean createListing(ServerPlayer seller, ItemStack stack, int price) {
        // Refuses an empty stack or a price outside 1..999,999. The stack is copied, so later
        // changes to the caller's stack do not reach the listing.
        if (stack.isEmpty() || price < 1 || price > 999_999) return false;
        synchronized (lock) { listings.add(new ListingData(UUID.randomUUID(), seller.getUUID(), stack.copy(), price, System.currentTimeMillis())); setDirty(); }
        return true;
    }

    private void remove(ListingData l) { synchronized (lock) { listings.remove(l); setDirty(); } }

    // Queues an item and/or a message (null = none) for the owner's next login.
    private boolean queue(UUID owner, ItemStack stack, String msg, long now) {
        // Always returns true, so pruneExpired can chain it inside a removeIf predicate. now
        // becomes the item's since time; messages keep no time.
        synchronized (lock) {
            if (stack != null) pending.add(new PendingItemData(owner, stack, now));
            if (msg != null) msgs.add(new PendingMsgData(owner, msg));
            setDirty();
            return true;
        }
    }

    public boolean buyListing(ServerPlayer buyer, UUID id) {
        var l = findListing(id).orElse(null);
        var c = getCurrencyItem();
        // Fails with no change when the listing is gone or the buyer lacks the full price in the
        // currency item.
        if (l == null || !MarketBoardUtil.removeItems(buyer, c, l.priceDiamonds())) return false;
        MarketBoardUtil.giveOrDrop(buyer, l.stack().copy());
        addBalance(l.seller(), l.priceDiamonds());
        remove(l);
        var msg = "Sale completed: " + l.stack().getCount() + " x " + l.stack().getHoverName().getString() + " sold for "
                + l.priceDiamonds() + " " + new ItemStack(c).getHoverName().getString() + ".";
        // An online seller is told at once; otherwise the note waits in the message queue until
        // deliverPending runs at the next login.
        var s = buyer.level().getServer().getPlayerList().getPlayer(l.seller());
        if (s != null) s.sendSystemMessage(Component.literal(msg));
        else queue(l.seller(), null, msg, 0);
        return true;
    }

    public RemoveOutcome removeListingToPlayerOrPending(ServerPlayer p, UUID id, long now) {
        var l = findListing(id).orElse(null);
        // && binds tighter than ||, so the call fails when the listing is missing, or when the
        // caller is neither its seller nor a level-2 operator.
        if (l == null || !l.seller().equals(p.getUUID()) && !MarketBoardUtil.isOp2(p)) return RemoveOutcome.FAIL;
        var st = l.stack().copy();
        // The stack goes to the caller, even when an operator removes someone else's listing. It
        // is inserted only if it fits completely; otherwise it is queued with a note.
        boolean fits = MarketBoardUtil.canFullyInsertInventory(p, st);
        if (fits) MarketBoardUtil.insertIntoInventory(p, st);
        else queue(p.getUUID(), st, "Inventory full: item placed in queue.", now);
        remove(l);
        return fits ? RemoveOutcome.RETURNED : RemoveOutcome.QUEUED;
    }

    /**
     * The checks run in a fixed order, so a non-owner who sends a bad price gets NOT_OWNER, not
     * INVALID_PRICE.
     */
    public RepriceOutcome tryUpdateListingPriceAtomic(ServerPlayer p, UUID id, int price) {
        synchronized (lock) {
            var l = findListing(id).orElse(null);
            if (l == null) return RepriceOutcome.NOT_FOUND;
            if (!l.seller().equals(p.getUUID()) && !MarketBoardUtil.isOp2(p)) return RepriceOutcome.NOT_OWNER;
            if (price < 1 || price > 999_999) return RepriceOutcome.INVALID_PRICE;
            // Replaces the record at the same index and keeps the id, stack and creation time, so
            // a reprice does not restart the 15-day expiry.
            listings.set(listings.indexOf(l), new ListingData(id, l.seller(), l.stack(), price, l.createdAtMs()));
            setDirty();
            return RepriceOutcome.OK;
        }
    }

    // Expired listings go back to the seller's queue; queued items are dropped after 3 weeks.
    public void pruneExpired(long now) {
        synchronized (lock) {
            // A listing expires once 15 full days have passed, for example one created at day 0
            // and checked at exactly day 15. Because queue returns true, removeIf drops the
            // listing only after its stack has been queued, and queue marks the state dirty.
            listings.removeIf(l -> now - l.createdAtMs() >= 15 * DAY && queue(l.seller(), l.stack(), "Listing expired: item returned.", now));
            // Items that deliverPending puts back in the queue get a new since time, so the 21
            // days count from the last failed delivery.
            if (pending.removeIf(p -> now - p.since() >= 21 * DAY)) setDirty();
        }
    }

    public void deliverPending(ServerPlayer pl, long now) {
        var id = pl.getUUID();
        var items = new ArrayList<PendingItemData>();
        synchronized (lock) {
            msgs.stream().filter(m -> m.owner().equals(id)).forEach(m -> pl.sendSystemMessage(Component.literal(m.msg())));
            // The non-short-circuit | makes both removeIf calls run. Because items.add returns
            // true, each matching pending item is collected and removed in the same pass.
            if (msgs.removeIf(m -> m.owner().equals(id)) | pending.removeIf(p -> p.owner().equals(id) && items.add(p))) setDirty();
        }
        // Insertion happens outside the lock. A stack that does not fit completely goes back into
        // the queue with no message and a fresh since time.
        for (var p : items) {
            var st = p.stack().copy();
            if (MarketBoardUtil.canFullyInsertInventory(pl, st)) MarketBoardUtil.insertIntoInventory(pl, st);
            else queue(id, st, null, now);
        }
    }
}

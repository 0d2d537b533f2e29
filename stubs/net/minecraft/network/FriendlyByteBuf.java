// Stand-in for Minecraft.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[256];
    private int writeIndex, readIndex;
    private void put(long v, int n) {
        if (writeIndex + n > bytes.length) bytes = java.util.Arrays.copyOf(bytes, Math.max(bytes.length * 2, writeIndex + n));
        for (int i = n - 1; i >= 0; i--) bytes[writeIndex++] = (byte) (v >>> (8 * i));
    }
    private long get(int n) {
        long v = 0;
        // Reads past the written end go unnoticed until the array runs out, unlike Netty, which
        // throws at the writer index.
        for (int i = 0; i < n; i++) v = v << 8 | (bytes[readIndex++] & 0xFF);
        return v;
    }
    public FriendlyByteBuf writeBoolean(boolean v) { put(v ? 1 : 0, 1); return this; }
    public boolean readBoolean() { return get(1) != 0; }
    public FriendlyByteBuf writeInt(int v) { put(v, 4); return this; }
    public int readInt() { return (int) get(4); }
    public FriendlyByteBuf writeLong(long v) { put(v, 8); return this; }
    public long readLong() { return get(8); }
    public FriendlyByteBuf writeUUID(UUID id) { return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); }
    public UUID readUUID() { return new UUID(readLong(), readLong()); }
    public FriendlyByteBuf writeUtf(String s) {
        var b = s.getBytes(StandardCharsets.UTF_8);
        // Length goes out as a four-byte int with no cap; Minecraft writes a VarInt and limits
        // strings to 32767 characters.
        writeInt(b.length);
        for (byte x : b) put(x, 1);
        return this;
    }
    public String readUtf() {
        int n = readInt();
        var s = new String(bytes, readIndex, n, StandardCharsets.UTF_8);
        readIndex += n;
        return s;
    }
    public <T> void writeCollection(Collection<T> c, BiConsumer<FriendlyByteBuf, T> writer) {
        writeInt(c.size());
        c.forEach(v -> writer.accept(this, v));
    }
    public <T> List<T> readList(Function<FriendlyByteBuf, T> reader) {
        int n = readInt();
        var out = new ArrayList<T>(n);
        for (int i = 0; i < n; i++) out.add(reader.apply(this));
        return out;
    }
    public <K, V> void writeMap(Map<K, V> m, BiConsumer<FriendlyByteBuf, K> keys, BiConsumer<FriendlyByteBuf, V> values) {
        writeInt(m.size());
        m.forEach((k, v) -> { keys.accept(this, k); values.accept(this, v); });
    }
    public <K, V> Map<K, V> readMap(Function<FriendlyByteBuf, K> keys, Function<FriendlyByteBuf, V> values) {
        int n = readInt();
        var out = new LinkedHashMap<K, V>();
        for (int i = 0; i < n; i++) out.put(keys.apply(this), values.apply(this));
        return out;
    }
}

// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.SortedMap;
import java.util.TreeMap;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final SortedMap<String, Object> values;
    public BlockState(Block block, SortedMap<String, Object> values) { this.block = block; this.values = values; }
    public Block getBlock() { return block; }
    /**
     * Only the air block counts; Minecraft also counts cave and void air.
     */
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean is(Block b) { return block == b; }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        var v = values.get(p.getName());
        if (v == null) throw new IllegalArgumentException("No property " + p.getName() + " on " + block);
        return (T) v;
    }
    /**
     * Builds a new object each call; Minecraft returns one shared instance per state.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!block.stateDefinition.names.contains(p.getName())) throw new IllegalArgumentException("No property " + p.getName() + " on " + block);
        if (!p.isValid(v)) throw new IllegalArgumentException(v + " is not a valid " + p.getName());
        var m = new TreeMap<>(values);
        m.put(p.getName(), v);
        return new BlockState(block, m);
    }
    @Override public String toString() {
        var sb = new StringBuilder(block.toString());
        values.forEach((k, v) -> sb.append(' ').append(k).append('=').append(v));
        return sb.toString();
    }
}

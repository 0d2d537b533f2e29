// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

public final class IntegerProperty extends Property<Integer> {
    private final int min, max;
    private IntegerProperty(String name, int min, int max) { super(name); this.min = min; this.max = max; }
    /**
     * Bounds unchecked; Minecraft rejects negative min or max not above min.
     */
    public static IntegerProperty create(String name, int min, int max) { return new IntegerProperty(name, min, max); }
    @Override public boolean isValid(Integer v) { return v >= min && v <= max; }
}

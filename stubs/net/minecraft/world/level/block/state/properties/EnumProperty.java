// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> allowed;
    private EnumProperty(String name, List<T> allowed) { super(name); this.allowed = allowed; }
    @SafeVarargs
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type, T... allowed) {
        return new EnumProperty<>(name, allowed.length == 0 ? List.of(type.getEnumConstants()) : List.of(allowed));
    }
    @Override public boolean isValid(T v) { return allowed.contains(v); }
}

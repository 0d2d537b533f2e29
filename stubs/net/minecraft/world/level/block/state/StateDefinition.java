// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    public static final class Builder<O, S> {
        final Set<String> names = new HashSet<>();
        public Builder<O, S> add(Property<?>... properties) { for (var p : properties) names.add(p.getName()); return this; }
    }
}

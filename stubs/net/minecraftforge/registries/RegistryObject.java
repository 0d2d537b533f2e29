// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

public final class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    T value;
    RegistryObject(Identifier id) { this.id = id; }
    public Identifier getId() { return id; }
    @Override public T get() {
        // This throws IllegalStateException, while Forge throws NullPointerException.
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}

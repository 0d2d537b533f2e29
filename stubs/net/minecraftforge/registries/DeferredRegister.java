// Stand-in for Forge.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private DeferredRegister(Registry<T> registry, String modid) { this.registry = registry; this.modid = modid; }
    public static <T> DeferredRegister<T> create(Registry<T> registry, String modid) { return new DeferredRegister<>(registry, modid); }
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        var ro = new RegistryObject<I>(Identifier.fromNamespaceAndPath(modid, name));
        entries.put(ro, supplier);
        return ro;
    }
    /**
     * Only queues this register; entries are created when Host calls fireRegistration, not on a
     * Forge RegisterEvent.
     */
    public void register(BusGroup bus) { bus.registers.add(this); }
    public Registry<T> getRegistry() { return registry; }
    @SuppressWarnings("unchecked")
    public void fireRegistration() {
        entries.forEach((ro, supplier) -> {
            T value = supplier.get();
            registry.register(ro.getId(), value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
}

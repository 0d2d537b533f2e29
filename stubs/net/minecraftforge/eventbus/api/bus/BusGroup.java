// Stand-in for Forge (only what the mod calls).
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.registries.DeferredRegister;

/** The mod's bus: here it only carries the deferred registers that the loader fills. */
public class BusGroup {
    public final List<DeferredRegister<?>> registers = new ArrayList<>();
}

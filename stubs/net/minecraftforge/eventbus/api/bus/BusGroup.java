// Stand-in for Forge.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.registries.DeferredRegister;

public class BusGroup {
    public final List<DeferredRegister<?>> registers = new ArrayList<>();
}

// Stand-in for Forge.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Predicate;

/** A listener that returns true cancels the event: later listeners are not called. */
public class CancellableEventBus<T> extends EventBus<T> {
    public void addListener(Predicate<T> listener) { listeners.add(listener); }
}

// Stand-in for Forge.
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EventBus<T> {
    protected final List<Predicate<T>> listeners = new ArrayList<>();
    public void addListener(Consumer<T> listener) { listeners.add(e -> { listener.accept(e); return false; }); }
    public boolean post(T event) {
        for (var l : listeners) if (l.test(event)) return true;
        return false;
    }
    public int listenerCount() { return listeners.size(); }
}

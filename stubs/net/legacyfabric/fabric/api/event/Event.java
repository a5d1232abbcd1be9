// Stand-in of Legacy Fabric API for this repository's build, tests and start: an event holding its listeners in the order they registered. Not the library's code.
package net.legacyfabric.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) { listeners.add(listener); }

    public List<T> listeners() { return listeners; }
}

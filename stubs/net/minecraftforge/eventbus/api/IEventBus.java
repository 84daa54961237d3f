// Stand-in for Forge's IEventBus: listeners by event class; an event reaches the listeners of its class and superclasses.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    /** A listener whose event type the lambda does not tell: it is offered every event and takes those it can. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Posts the event; returns it so that the caller can read what the listeners changed. */
    <T extends Event> T post(T event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Object> call) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                listeners.add(new Listener(null, e -> ((Consumer<Object>) (Consumer<?>) listener).accept(e)));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(type, e -> ((Consumer<Object>) (Consumer<?>) listener).accept(e)));
            }

            @Override
            public <T extends Event> T post(T event) {
                for (Listener l : List.copyOf(listeners)) {
                    if (l.type() == null) {
                        try {
                            l.call().accept(event);
                        } catch (ClassCastException notItsType) {
                            // the listener takes another event type
                        }
                    } else if (l.type().isInstance(event)) {
                        l.call().accept(event);
                    }
                }
                return event;
            }
        };
    }
}

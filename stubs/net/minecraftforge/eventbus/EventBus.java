// Stand-in for Forge's EventBus: a posted event reaches each listener whose parameter type it is,
// which typetools reads off the listener, as Forge's bus does.
package net.minecraftforge.eventbus;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
    private final Map<Consumer<Event>, Class<?>> listeners = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.put((Consumer<Event>) listener, TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()));
    }

    @Override
    public boolean post(Event event) {
        listeners.forEach((listener, eventType) -> {
            if (eventType.isInstance(event)) listener.accept(event);
        });
        return false;
    }
}

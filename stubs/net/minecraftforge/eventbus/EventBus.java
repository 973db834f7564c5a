// Stand-in for Forge's event bus: calls each registered listener of an event's type in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private final List<Method> listeners = new ArrayList<>();

    /** Registers the class's static @SubscribeEvent methods; a class registered again adds nothing. */
    public void register(Class<?> subscriber) {
        for (Method method : subscriber.getMethods()) {
            // A method without exactly one parameter is skipped silently here, while Forge throws
            // for it.
            if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(SubscribeEvent.class)
                    && method.getParameterCount() == 1 && !listeners.contains(method)) {
                listeners.add(method);
            }
        }
        listeners.sort(Comparator.comparing(method -> method.getAnnotation(SubscribeEvent.class).priority()));
    }

    /**
     * Returns the event itself, unlike Forge, where post returns whether the event was cancelled.
     */
    public <E extends Event> E post(E event) {
        for (Method listener : listeners) {
            if (listener.getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Listener " + listener + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }
}

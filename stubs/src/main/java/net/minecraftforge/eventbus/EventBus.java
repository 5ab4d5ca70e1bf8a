// Stand-in for Forge's event bus implementation: @SubscribeEvent methods of classes (static) or objects
// (instance), listeners of a given event type, priorities, cancelling and generic filters.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Object owner, Class<?> eventType, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public synchronized void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // A method whose static-ness does not fit the target is skipped silently here, while
            // Forge's bus throws IllegalArgumentException for it.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but takes no single Event");
            }
            Type param = m.getGenericParameterTypes()[0];
            Type generic = param instanceof ParameterizedType p ? p.getActualTypeArguments()[0] : null;
            Object receiver = isClass ? null : target;
            m.setAccessible(true); // the listener's class may be a private nested class
            listeners.add(new Listener(target, m.getParameterTypes()[0], generic, sub.priority(), sub.receiveCanceled(), e -> {
                try {
                    m.invoke(receiver, e);
                } catch (InvocationTargetException ex) {
                    throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(consumer, eventType, null, priority, receiveCancelled, e -> consumer.accept((T) e)));
    }

    @Override
    public synchronized void unregister(Object object) {
        listeners.removeIf(l -> l.owner == object);
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching;
        synchronized (this) {
            matching = new ArrayList<>();
            for (Listener l : listeners) {
                if (!l.eventType.isInstance(event)) continue;
                if (l.generic != null && event instanceof GenericEvent<?> g && !(l.generic instanceof WildcardType) && !l.generic.equals(g.getGenericType())) continue;
                matching.add(l);
            }
        }
        matching.sort(Comparator.comparing(Listener::priority));
        for (Listener l : matching) {
            if (event.isCancelable() && event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}

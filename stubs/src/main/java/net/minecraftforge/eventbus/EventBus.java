// Stand-in for Forge's event bus implementation: @SubscribeEvent methods of classes (static) or objects
// (instance), lambda listeners, priorities, cancelling and generic filters.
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
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, (Class<T>) eventTypeOf(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        listeners.add(new Listener(consumer, eventType, null, priority, receiveCancelled, e -> consumer.accept((T) e)));
    }

    /** A lambda's event type is read from its synthetic method, as the real bus does with TypeTools. */
    private static Class<?> eventTypeOf(Consumer<?> consumer) {
        for (Method m : consumer.getClass().getDeclaredMethods()) {
            if (m.getName().equals("accept") && m.getParameterCount() == 1 && m.getParameterTypes()[0] != Object.class) {
                return m.getParameterTypes()[0];
            }
        }
        try {
            Method writeReplace = consumer.getClass().getDeclaredMethod("writeReplace");
            writeReplace.setAccessible(true);
            java.lang.invoke.SerializedLambda lambda = (java.lang.invoke.SerializedLambda) writeReplace.invoke(consumer);
            String sig = lambda.getInstantiatedMethodType();
            String name = sig.substring(sig.indexOf("(L") + 2, sig.indexOf(';')).replace('/', '.');
            return Class.forName(name, false, consumer.getClass().getClassLoader());
        } catch (ReflectiveOperationException | ClassCastException | StringIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer
                    + "; use addListener(priority, receiveCancelled, EventType.class, listener)");
        }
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

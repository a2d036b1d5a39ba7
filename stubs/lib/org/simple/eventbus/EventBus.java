/*
 * Replacement for AndroidEventBus's EventBus (no registry serves it): delivers a posted event to
 * the @Subscriber methods of registered objects whose single parameter accepts the event and
 * whose tag equals the post's tag (a @Subscriber without tag uses DEFAULT_TAG). Delivery runs
 * on the main thread: directly when posted there, else through a Handler on the main Looper.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class EventBus {

    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    private final List<Registration> registrations = new ArrayList<Registration>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        for (Registration r : registrations) {
            if (r.subscriber == subscriber) {
                return;
            }
        }
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = subscriber.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        registrations.add(new Registration(subscriber, methods));
    }

    public synchronized void unregister(Object subscriber) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).subscriber == subscriber) {
                registrations.remove(i);
            }
        }
    }

    public void post(final Object event, final String tag) {
        // Every event is delivered on the main thread here. AndroidEventBus also follows each
        // subscriber's ThreadMode, such as ASYNC or POST, which this @Subscriber cannot declare.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    private void deliver(Object event, String tag) {
        List<Registration> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<Registration>(registrations);
        }
        for (Registration r : snapshot) {
            for (Method m : r.methods) {
                if (!m.getAnnotation(Subscriber.class).tag().equals(tag)
                        || !m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    m.invoke(r.subscriber, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static boolean isPlatform(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }

    private static final class Registration {
        final Object subscriber;
        final List<Method> methods;

        Registration(Object subscriber, List<Method> methods) {
            this.subscriber = subscriber;
            this.methods = methods;
        }
    }
}

/*
 * Keeps one instance per class in a shared map, built on the first get through the no-argument
 * constructor and returned again afterwards; getComponent, locate and locateComponent just call
 * get.
 */
package app.banking.helpers;

import java.util.HashMap;

/**
 * One shared instance of each component class, made on first request with its no-argument
 * constructor.
 */
public final class ComponentLocator {

    public static final HashMap<Class<?>, Object> components = new HashMap<>();

    private ComponentLocator() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                component = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // Nothing is cached on failure, so the next call tries to build it again.
                throw new IllegalStateException("no component " + type.getName(), e);
            }
            components.put(type, component);
        }
        // The cast holds because the stored object was built from this same class.
        return (T) component;
    }

    public static <T> T getComponent(Class<T> type) {
        return get(type);
    }

    public static <T> T locate(Class<T> type) {
        return get(type);
    }

    public static <T> T locateComponent(Class<T> type) {
        return get(type);
    }
}

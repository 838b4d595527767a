package com.banking.bankinglibrary.notifications.mais;

/**
 * Keeps the signed-in user's alert subscriptions for the session; one instance at a time.
 */
public final class MAISCoordinator {

    private static MAISCoordinator instance;

    private MAISCoordinator() {
    }

    public static synchronized MAISCoordinator getInstance() {
        if (instance == null) {
            instance = new MAISCoordinator();
        }
        return instance;
    }

    /** Drops the session's coordinator, with what it loaded; the next user starts empty. */
    public static synchronized void shutdown() {
        instance = null;
    }

    private final java.util.List<com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Listeners are told, like those of the push destinations, when an alert subscription changes. */
    public void addListener(com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener listener) {
        listeners.remove(listener);
    }
}

package com.banking.bankinglibrary.notifications.ns;

/**
 * Keeps the signed-in user's push destinations for the session; one instance at a time.
 */
public final class NSCoordinator {

    private static NSCoordinator instance;

    private NSCoordinator() {
    }

    public static synchronized NSCoordinator getInstance() {
        if (instance == null) {
            instance = new NSCoordinator();
        }
        return instance;
    }

    /** Drops the session's coordinator, with what it loaded; the next user starts empty. */
    public static synchronized void shutdown() {
        instance = null;
    }

    /** The token the destination is registered with: the device's push token, or null/empty. */
    public static String getRegistrationToken() {
        return app.fcm.FcmHelper.getToken();
    }

    /** Lets the session's coordinator go (the push settings screen closed). */
    public static void release() {
        shutdown();
    }

    /** The device's push token as Firebase gave it, or null before the device is registered. */
    public static String getPushToken() {
        return app.fcm.FcmHelper.getToken();
    }

    /** The operations on a push destination: look it up, change it, delete it. */
    public enum NSEnum {
        EXISTING,
        UPDATE,
        DELETE
    }

    private final java.util.List<NSCoordinatorListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addListener(NSCoordinatorListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NSCoordinatorListener listener) {
        listeners.remove(listener);
    }

    /** Tells every listener how an operation ended. */
    public void notifyListeners(NSEnum operation, boolean success) {
        for (NSCoordinatorListener listener : listeners) {
            if (success) {
                listener.onSuccess(operation);
            } else {
                listener.onError(operation);
            }
        }
    }
}

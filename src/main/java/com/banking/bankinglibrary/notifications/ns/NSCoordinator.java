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
        if (instance != null) {
            ((java.util.concurrent.ExecutorService) instance.executor).shutdown();
        }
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

    /** How each operation last ended, by operation; a task puts its outcome here. */
    public final java.util.Map<NSEnum, Boolean> operationResults = new java.util.concurrent.ConcurrentHashMap<>();

    /** Runs the destination tasks one after another, off the main thread. */
    public final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();

    /** The client of the notification service's destinations. */
    public final NSClient client = new NSClient();

    /** The device's push token under the name the web pages' interface uses. */
    public static String getDeviceToken() {
        return getPushToken();
    }

    /** True once the device has a push token, so destinations can be registered or deleted. */
    public boolean isInitialized() {
        return !android.text.TextUtils.isEmpty(getPushToken());
    }

    /** The push destination of this id registered with this token, or null when there is none. */
    public Destination findDestination(String destinationId, String token) {
        return client.findDestination(destinationId, token);
    }
}

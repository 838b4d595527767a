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
}

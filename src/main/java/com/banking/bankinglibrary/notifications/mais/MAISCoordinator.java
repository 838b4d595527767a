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

    /* Alert subscriptions (kept for the session, in the order they were added). */

    private final java.util.Map<String, com.banking.bankinglibrary.model.datacontainer.subscription.Subscription> subscriptions =
            new java.util.LinkedHashMap<>();
    private boolean loaded;
    private int nextId = 1;

    /** The ids of the stored subscriptions. */
    public synchronized String[] getSubscriptionIds() {
        return subscriptions.keySet().toArray(new String[0]);
    }

    /** The stored subscription of this id, or null (also for a null id). */
    public synchronized com.banking.bankinglibrary.model.datacontainer.subscription.Subscription getSubscriptionById(String id) {
        return id == null ? null : subscriptions.get(id);
    }

    public synchronized boolean hasLoadedSubscriptions() {
        return loaded;
    }

    /**
     * Marks the session's subscriptions as loaded (they start empty for a new coordinator) and
     * tells the listeners, as a finished load of existing subscriptions.
     */
    public void loadSubscriptions() {
        synchronized (this) {
            loaded = true;
        }
        notifyListeners(true);
    }

    /** Stores a new subscription under a new id and tells the listeners; one with no destination is refused. */
    public void subscribe(com.banking.bankinglibrary.model.datacontainer.subscription.Subscription subscription)
            throws com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException {
        if (subscription.getSubscriptionActions() == null || subscription.getSubscriptionActions().isEmpty()) {
            throw new com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException("no destination");
        }
        synchronized (this) {
            String id = subscription.getId();
            if (id == null) {
                id = "sub-" + (nextId++);
                subscription = new com.banking.bankinglibrary.model.datacontainer.subscription.Subscription(id,
                        subscription.getFiid(), subscription.getBankId(), subscription.getSubscriptionType(),
                        subscription.getEntries(), subscription.getSubscriptionActions());
            }
            subscriptions.put(id, subscription);
        }
        notifyListeners(true);
    }

    /** Replaces the stored subscription of the same id and tells the listeners. */
    public void updateSubscription(com.banking.bankinglibrary.model.datacontainer.subscription.Subscription subscription) {
        boolean known;
        synchronized (this) {
            known = subscription.getId() != null && subscriptions.containsKey(subscription.getId());
            if (known) {
                subscriptions.put(subscription.getId(), subscription);
            }
        }
        notifyListeners(known);
    }

    private void notifyListeners(boolean success) {
        for (com.banking.bankinglibrary.notifications.ns.NSCoordinatorListener listener : listeners) {
            if (success) {
                listener.onSuccess(com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum.EXISTING);
            } else {
                listener.onError(com.banking.bankinglibrary.notifications.ns.NSCoordinator.NSEnum.EXISTING);
            }
        }
    }
}

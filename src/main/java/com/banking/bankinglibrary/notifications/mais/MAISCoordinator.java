package com.banking.bankinglibrary.notifications.mais;

/**
 * The signed-in user's alert subscriptions: the bank keeps them (AlertSubscriptionsRequest), the
 * coordinator holds what it answered for the session; one instance at a time.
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
        if (instance != null) {
            ((java.util.concurrent.ExecutorService) instance.executor).shutdown();
        }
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

    /* Alert subscriptions: the bank keeps them; the session holds what it answered, in its order. */

    private final java.util.Map<String, com.banking.bankinglibrary.model.datacontainer.subscription.Subscription> subscriptions =
            new java.util.LinkedHashMap<>();
    private boolean loaded;
    private boolean loading;

    /** Sends the requests to the bank one after another, off the main thread. */
    private final java.util.concurrent.Executor executor = java.util.concurrent.Executors.newSingleThreadExecutor();
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    /** The ids of the stored subscriptions. */
    public synchronized String[] getSubscriptionIds() {
        return subscriptions.keySet().toArray(new String[0]);
    }

    /** The stored subscription of this id, or null (also for a null id). */
    public synchronized com.banking.bankinglibrary.model.datacontainer.subscription.Subscription getSubscriptionById(String id) {
        return id == null ? null : subscriptions.get(id);
    }

    /** True once the bank's list of the user's subscriptions has arrived. */
    public synchronized boolean hasLoadedSubscriptions() {
        return loaded;
    }

    /**
     * Asks the bank for the user's subscriptions (once while a request is out); the listeners are
     * told when the list has arrived, or that it could not be had.
     */
    public void loadSubscriptions() {
        synchronized (this) {
            if (loading) {
                return;
            }
            loading = true;
        }
        send(new com.banking.bankinglibrary.model.request.AlertSubscriptionsRequest(null));
    }

    /** Sends a new subscription to the bank; one with no destination is refused here. */
    public void subscribe(com.banking.bankinglibrary.model.datacontainer.subscription.Subscription subscription)
            throws com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException {
        if (subscription.getSubscriptionActions() == null || subscription.getSubscriptionActions().isEmpty()) {
            throw new com.banking.bankinglibrary.notifications.mais.exception.SubscriptionException("no destination");
        }
        send(new com.banking.bankinglibrary.model.request.AlertSubscriptionsRequest(subscription));
    }

    /** Sends the changed subscription (of an id the bank gave) to the bank. */
    public void updateSubscription(com.banking.bankinglibrary.model.datacontainer.subscription.Subscription subscription) {
        if (subscription.getId() == null) {
            notifyListeners(false);
            return;
        }
        send(new com.banking.bankinglibrary.model.request.AlertSubscriptionsRequest(subscription));
    }

    /**
     * Sends the request off the main thread and, on the main thread, keeps what the bank answered
     * (the list, or the subscription as kept) and tells the listeners.
     */
    private void send(final com.banking.bankinglibrary.model.request.AlertSubscriptionsRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean list = request.getMethodType() == 2;
                final boolean success = com.banking.bankinglibrary.services.NetworkService.send(request, 0).arg1
                        == com.banking.bankinglibrary.services.NetworkService.STATUS_SUCCESS;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        keep(list, success ? request.answer : null);
                        notifyListeners(success);
                    }
                });
            }
        });
    }

    private synchronized void keep(boolean list, String answer) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        if (list) {
            loading = false;
            if (answer == null) {
                return;
            }
            loaded = true;
            subscriptions.clear();
            for (com.google.gson.JsonElement element : com.google.gson.JsonParser.parseString(answer)
                    .getAsJsonObject().getAsJsonArray("subscriptions")) {
                com.banking.bankinglibrary.model.datacontainer.subscription.Subscription subscription =
                        gson.fromJson(element, com.banking.bankinglibrary.model.datacontainer.subscription.Subscription.class);
                subscriptions.put(subscription.getId(), subscription);
            }
        } else if (answer != null) {
            com.banking.bankinglibrary.model.datacontainer.subscription.Subscription subscription =
                    gson.fromJson(answer, com.banking.bankinglibrary.model.datacontainer.subscription.Subscription.class);
            subscriptions.put(subscription.getId(), subscription);
        }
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

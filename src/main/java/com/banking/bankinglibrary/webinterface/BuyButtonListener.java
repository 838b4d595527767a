package com.banking.bankinglibrary.webinterface;

import com.banking.bankinglibrary.notifications.ns.NSCoordinator;
import com.google.android.gms.tasks.Task;

import app.fcm.FcmCallback;
import app.subscriptions.SubscriptionManager;

/**
 * The end of the push registration that a web page asked for: the token is stored, then the
 * device's destination is registered for it; the page's interface hears how that ended (a failed
 * registration as an UPDATE error).
 */
public class BuyButtonListener extends FcmCallback {

    private final PushNotificationWebInterface webInterface;

    public BuyButtonListener(PushNotificationWebInterface webInterface) {
        this.webInterface = webInterface;
    }

    @Override
    public void onComplete(Task<String> task) {
        super.onComplete(task);
        NSCoordinator coordinator = NSCoordinator.getInstance();
        coordinator.addListener(webInterface);
        if (task.isSuccessful()) {
            new SubscriptionManager().registerDestination(NSCoordinator.NSEnum.UPDATE);
        } else {
            coordinator.notifyListeners(NSCoordinator.NSEnum.UPDATE, false);
        }
    }
}

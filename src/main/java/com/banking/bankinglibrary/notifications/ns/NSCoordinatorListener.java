package com.banking.bankinglibrary.notifications.ns;

/**
 * Told how an operation on the user's push destinations ended.
 */
public interface NSCoordinatorListener {

    void onSuccess(NSCoordinator.NSEnum operation);

    void onError(NSCoordinator.NSEnum operation);
}

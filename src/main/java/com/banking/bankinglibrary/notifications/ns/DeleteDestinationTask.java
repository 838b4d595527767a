package com.banking.bankinglibrary.notifications.ns;

import android.os.Handler;
import android.os.Looper;

/**
 * Deletes a push destination through the coordinator's client, keeps the outcome as the DELETE
 * result and tells the coordinator's listeners on the main thread.
 */
public class DeleteDestinationTask implements Runnable {

    private final String destinationId;
    private final NSCoordinator coordinator;

    public DeleteDestinationTask(String destinationId, NSCoordinator coordinator) {
        this.destinationId = destinationId;
        this.coordinator = coordinator;
    }

    @Override
    public void run() {
        final boolean deleted = coordinator.client.deleteDestination(destinationId);
        coordinator.operationResults.put(NSCoordinator.NSEnum.DELETE, deleted);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                coordinator.notifyListeners(NSCoordinator.NSEnum.DELETE, deleted);
            }
        });
    }
}

// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus request to stop the camera.
package com.miteksystems.misnap.events;

public class ShutdownEvent {
    public final int reason;
    public final String extendedReason;

    public ShutdownEvent(int reason, String extendedReason) {
        this.reason = reason;
        this.extendedReason = extendedReason;
    }
}

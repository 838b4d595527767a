// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus reply with the torch state (1 on, 0 off, -1 no torch).
package com.miteksystems.misnap.events;

public class OnTorchStateEvent {
    public final int currentTorchState;

    public OnTorchStateEvent(int currentTorchState) {
        this.currentTorchState = currentTorchState;
    }
}

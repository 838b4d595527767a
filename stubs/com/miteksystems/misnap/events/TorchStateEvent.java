// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus request to read ("GET") or set ("SET") the torch.
package com.miteksystems.misnap.events;

public class TorchStateEvent {
    public final String function;
    public final boolean torchOn;

    public TorchStateEvent(String function) {
        this(function, false);
    }

    public TorchStateEvent(String function, boolean torchOn) {
        this.function = function;
        this.torchOn = torchOn;
    }
}

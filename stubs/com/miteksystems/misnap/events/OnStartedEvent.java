// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus reply: the camera has started.
package com.miteksystems.misnap.events;

public class OnStartedEvent {
    public OnStartedEvent() {
    }
}

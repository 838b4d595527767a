// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus reply: the camera has shut down.
package com.miteksystems.misnap.events;

public class OnShutdownEvent {
    public OnShutdownEvent() {
    }
}

// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus request: focus the camera once.
package com.miteksystems.misnap.events;

public class AutoFocusOnceEvent {
    public AutoFocusOnceEvent() {
    }
}

// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus reply to AutoFocusOnceEvent.
package com.miteksystems.misnap.events;

public class OnAutoFocusedOnceEvent {
    public final boolean isFocused;

    public OnAutoFocusedOnceEvent(boolean isFocused) {
        this.isFocused = isFocused;
    }
}

// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus request: take the current frame as the picture.
package com.miteksystems.misnap.events;

public class CaptureCurrentFrameEvent {
    public CaptureCurrentFrameEvent() {
    }
}

// Stand-in for the MiSnap check-capture SDK (not the vendor's code): EventBus reply carrying the captured picture
// (JPEG bytes in the extra "com.miteksystems.misnap.PICTURE" of returnIntent).
package com.miteksystems.misnap.events;

import android.content.Intent;

public class OnCapturedFrameEvent {
    public final Intent returnIntent;

    public OnCapturedFrameEvent(Intent returnIntent) {
        this.returnIntent = returnIntent;
    }
}

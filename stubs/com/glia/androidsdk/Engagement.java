// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): a visitor's engagement with an operator.
// b() starts it (registered EngagementCallbacks are told), a(...) takes the host activity's results.
package com.glia.androidsdk;

import android.content.Intent;

import a4.EngagementRegistrar;
import c4.EngagementCallback;

public class Engagement {
    public enum MediaType {
        AUDIO,
        VIDEO
    }

    private boolean started;

    /**
     * Takes an activity result that the host received while this engagement runs. Such results answer
     * the screen-sharing permission request, and no screen is shared here, so they are not used.
     */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** Starts the engagement once and tells the registered callbacks. */
    public void b() {
        if (started) {
            return;
        }
        started = true;
        for (EngagementCallback callback : EngagementRegistrar.callbacks()) {
            callback.onEngagementStarted(this);
        }
    }
}

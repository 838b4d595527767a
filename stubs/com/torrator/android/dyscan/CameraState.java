// Stand-in for the DyScan card-scan SDK (not the vendor's code): the one shared record of the camera
// session that the controller and the overlay write (sensor values, preview size, event times).
package com.torrator.android.dyscan;

import android.os.SystemClock;

public final class CameraState {

    private static CameraState instance;

    public Integer iso;
    public Float focusDistance;
    public int previewWidth;
    public int previewHeight;
    public long disconnectTimestamp;
    public long errorTimestamp;
    /** Time at which three or more card corners were first seen, null until then. */
    public Long cornersFoundMarker;

    public static synchronized CameraState getInstance() {
        if (instance == null) {
            instance = new CameraState();
        }
        return instance;
    }

    /** Milliseconds since boot, so that event times can be subtracted. */
    public long currentTime() {
        return SystemClock.elapsedRealtime();
    }

    public Long createCornersFoundMarker() {
        return currentTime();
    }
}

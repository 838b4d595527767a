/*
 * Routes touch events to a spinner or a screen, chosen by mode, and returns the handler's consumed
 * flag to the framework.
 */
package com.beltera.mcs.views;

import android.view.KeyEvent;

/**
 * Touch listener that forwards to CustomSpinner (mode 0) or
 * LocationAlertActivity (other modes) and returns their result.
 */
public final class TouchListener implements android.view.View.OnTouchListener {

    /**
     * KeyEvent.Callback lets one field hold either host. The cast to CustomSpinner or
     * LocationAlertActivity happens per mode inside onTouch.
     */
    public final KeyEvent.Callback host;
    public final int mode;

    public TouchListener(KeyEvent.Callback host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        // Mode 0 needs a CustomSpinner host; any other value needs a LocationAlertActivity.
        switch (mode) {
            case 0:
                return com.beltera.mcs.views.CustomSpinner.handleTouch((com.beltera.mcs.views.CustomSpinner) host, view, event);
            default:
                return com.beltera.mcs.views.LocationAlertActivity.dispatchRowTouch((com.beltera.mcs.views.LocationAlertActivity) host, view, event);
        }
    }
}

package com.beltera.mcs.views;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hands the touch to a host handler chosen by mode: the arrow of a
 * {@link CustomSpinner} (0).
 */
public final class OnTapListener implements View.OnTouchListener {

    public final Object host;
    public final int mode;

    public OnTapListener(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            default:
                return CustomSpinner.onArrowTouch((CustomSpinner) host, view, event);
        }
    }
}

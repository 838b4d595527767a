/*
 * Routes touch events to the static handler of an adapter or of an activity, chosen by mode, and
 * returns whatever the handler decides.
 */
package com.beltera.mcs.views;

/**
 * Touch listener that forwards to TagListActivity.TagListAdapter (mode 0) or
 * FingerPrintSettingActivity (other modes) and returns their result.
 */
public final class FingerPrintTouchListener implements android.view.View.OnTouchListener {

    public final java.lang.Object host;
    public final int mode;

    public FingerPrintTouchListener(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    /**
     * The returned boolean follows View.OnTouchListener: true marks the event as consumed, so the
     * view's own touch handling is skipped.
     */
    @Override
    public final boolean onTouch(android.view.View view, android.view.MotionEvent event) {
        // Mode 0 expects a TagListAdapter host; any other value expects a
        // FingerPrintSettingActivity.
        switch (mode) {
            case 0:
                return com.beltera.mcs.views.TagListActivity.TagListAdapter.handleTouch((com.beltera.mcs.views.TagListActivity.TagListAdapter) host, view, event);
            default:
                return com.beltera.mcs.views.FingerPrintSettingActivity.onFingerPrintTouch((com.beltera.mcs.views.FingerPrintSettingActivity) host, view, event);
        }
    }
}

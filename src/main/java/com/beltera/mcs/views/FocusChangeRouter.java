/*
 * Routes focus changes to the static handlers of three different screens, chosen by mode. The host
 * passed at construction must be the screen for that mode.
 */
package com.beltera.mcs.views;

/**
 * Focus-change listener that forwards to a host handler chosen by mode.
 */
public final class FocusChangeRouter implements android.view.View.OnFocusChangeListener {

    public final com.beltera.mcs.views.BaseActivity host;
    public final int mode;

    public FocusChangeRouter(com.beltera.mcs.views.BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        // Mode 0 goes to ContactInfo and mode 1 to DepositCheckCaptureHome. Any other value, such
        // as 2 or -1, goes to ThresholdAlertActivity, and hasFocus is passed through unchanged.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.ContactInfo.onNameFocusChanged((com.beltera.mcs.views.ContactInfo) host, view, hasFocus);
                break;
            case 1:
                com.beltera.mcs.views.DepositCheckCaptureHome.handleAmountFocus((com.beltera.mcs.views.DepositCheckCaptureHome) host, view, hasFocus);
                break;
            default:
                com.beltera.mcs.views.ThresholdAlertActivity.onThresholdFocusChanged((com.beltera.mcs.views.ThresholdAlertActivity) host, view, hasFocus);
                break;
        }
    }
}

/*
 * Routes focus gains and losses of a view to a static handler on ContactInfo or
 * ThresholdAlertActivity, chosen by mode.
 */
package com.beltera.mcs.views;

/**
 * Focus-change listener that forwards to ContactInfo (mode 0) or
 * ThresholdAlertActivity (other modes).
 */
public final class ContactFocusListener implements android.view.View.OnFocusChangeListener {

    public final com.beltera.mcs.views.BaseActivity host;
    public final int mode;

    public ContactFocusListener(com.beltera.mcs.views.BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    /**
     * Called on both gaining and losing focus. hasFocus is passed through unchanged, so the
     * handler decides what each state means.
     */
    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                com.beltera.mcs.views.ContactInfo.onEmailFocusChanged((com.beltera.mcs.views.ContactInfo) host, view, hasFocus);
                break;
            // Any mode other than 0, including negatives, assumes a ThresholdAlertActivity host.
            default:
                com.beltera.mcs.views.ThresholdAlertActivity.onThresholdDetailFocus((com.beltera.mcs.views.ThresholdAlertActivity) host, view, hasFocus);
                break;
        }
    }
}

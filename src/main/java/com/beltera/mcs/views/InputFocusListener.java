/*
 * Routes focus changes either to a screen activity or to a custom text input widget, chosen by
 * mode.
 */
package com.beltera.mcs.views;

import android.view.KeyEvent;

import com.beltera.mcs.widgets.CustomTextInputFieldWithInlineError;

/**
 * Focus-change listener that forwards to ContactInfo (mode 0),
 * ThresholdAlertActivity (mode 1) or CustomTextInputFieldWithInlineError (other modes).
 */
public final class InputFocusListener implements android.view.View.OnFocusChangeListener {

    /**
     * Typed as KeyEvent.Callback so one field can hold either kind of host. Each branch casts it
     * to the class that branch expects.
     */
    public final KeyEvent.Callback host;
    public final int mode;

    public InputFocusListener(KeyEvent.Callback host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onFocusChange(android.view.View view, boolean hasFocus) {
        // Mode 0 expects a ContactInfo host and mode 1 a ThresholdAlertActivity. A mismatch throws
        // ClassCastException when focus changes.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.ContactInfo.onPhoneFocusChanged((com.beltera.mcs.views.ContactInfo) host, view, hasFocus);
                break;
            case 1:
                com.beltera.mcs.views.ThresholdAlertActivity.onThresholdInputFocus((com.beltera.mcs.views.ThresholdAlertActivity) host, view, hasFocus);
                break;
            // Modes other than 0 and 1 expect the widget itself as host, so the widget's own
            // static dispatcher receives the focus change.
            default:
                CustomTextInputFieldWithInlineError.dispatchFocusChanged((CustomTextInputFieldWithInlineError) host, view, hasFocus);
                break;
        }
    }
}

/*
 * Routes checked-state changes of a CompoundButton to the static handlers of three screens, chosen
 * by mode.
 */
package com.beltera.mcs.views;

/**
 * Checked-change listener that forwards to a host handler chosen by mode.
 */
public final class RoutedCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final com.beltera.mcs.views.BaseActivity host;
    public final int mode;

    public RoutedCheckedChangeListener(com.beltera.mcs.views.BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    /**
     * Called with the new state. The button and the checked flag are passed through unchanged, so
     * the handler sees the same values Android reported.
     */
    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean checked) {
        switch (mode) {
            case 0:
                com.beltera.mcs.views.FingerPrintSettingActivity.onFingerPrintToggle((com.beltera.mcs.views.FingerPrintSettingActivity) host, button, checked);
                break;
            case 1:
                com.beltera.mcs.views.UserRegistrationActivity.onRegistrationToggle((com.beltera.mcs.views.UserRegistrationActivity) host, button, checked);
                break;
            // Mode 2 and any other value expect a PersonalInfoScreen host from the multichannel
            // package. A mismatched host throws ClassCastException.
            default:
                com.beltera.mcs.views.multichannel.PersonalInfoScreen.onPersonalInfoToggle((com.beltera.mcs.views.multichannel.PersonalInfoScreen) host, button, checked);
                break;
        }
    }
}

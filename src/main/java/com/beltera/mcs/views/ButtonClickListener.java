/*
 * Routes a click to the static handlers of four BaseActivity subclasses, selected by the mode
 * given at construction.
 */
package com.beltera.mcs.views;

/**
 * Click listener that forwards the clicked view to a host handler chosen by mode.
 */
public final class ButtonClickListener implements android.view.View.OnClickListener {

    /**
     * Typed as BaseActivity, but each branch casts down to a specific subclass. The caller must
     * pass the subclass that matches mode.
     */
    public final com.beltera.mcs.views.BaseActivity host;
    public final int mode;

    public ButtonClickListener(com.beltera.mcs.views.BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Example: mode 2 with a GooglePayActivity host calls registerFromClick, while mode 2 with
        // any other host throws ClassCastException.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.AccountThresholdActivity.onClearClick((com.beltera.mcs.views.AccountThresholdActivity) host, view);
                break;
            case 1:
                com.beltera.mcs.views.ForgotPassStatusActivity.onBackButtonClicked((com.beltera.mcs.views.ForgotPassStatusActivity) host, view);
                break;
            case 2:
                com.beltera.mcs.views.GooglePayActivity.registerFromClick((com.beltera.mcs.views.GooglePayActivity) host, view);
                break;
            // Mode 3 and any unlisted value, including negatives, go to the LandingPageActivity
            // handler.
            default:
                com.beltera.mcs.views.LandingPageActivity.onLandingClick((com.beltera.mcs.views.LandingPageActivity) host, view);
                break;
        }
    }
}

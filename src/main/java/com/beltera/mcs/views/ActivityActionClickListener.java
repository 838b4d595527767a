/*
 * Routes a view click to one of six static handlers. The handler is picked by the int mode fixed
 * at construction, and the stored host is cast to the type that handler expects. Whoever builds
 * the listener decides which mode goes with which host type.
 */
package com.beltera.mcs.views;

import android.view.View;

/**
 * Click listener that forwards the clicked view to a host handler chosen by mode.
 */
public final class ActivityActionClickListener implements View.OnClickListener {

    /**
     * Held as Object so one class can serve several host types. A host whose class does not match
     * the mode makes the cast in onClick throw ClassCastException at click time, not at
     * construction.
     */
    public final java.lang.Object host;
    public final int mode;

    public ActivityActionClickListener(Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Modes 0 to 4 each pick a named handler. Any other value, including negatives, falls to
        // the BaseActivity handler.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.AccountManagePreloadActivity.CardRowAdapter.onRowClick((com.beltera.mcs.views.AccountManagePreloadActivity.CardRowAdapter) host, view);
                break;
            case 1:
                com.beltera.mcs.views.AppTourActivity.onButtonClick((com.beltera.mcs.views.AppTourActivity) host, view);
                break;
            case 2:
                com.beltera.mcs.views.CardDetailActivity.onCardDetailClick((com.beltera.mcs.views.CardDetailActivity) host, view);
                break;
            case 3:
                com.beltera.mcs.views.GooglePayActivity.cancelFromClick((com.beltera.mcs.views.GooglePayActivity) host, view);
                break;
            case 4:
                com.beltera.mcs.views.LocationAlertActivity.onPanelClick((com.beltera.mcs.views.LocationAlertActivity) host, view);
                break;
            default:
                com.beltera.mcs.views.BaseActivity.onViewClicked((com.beltera.mcs.views.BaseActivity) host, view);
                break;
        }
    }
}

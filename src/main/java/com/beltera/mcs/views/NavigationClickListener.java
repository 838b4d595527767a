/*
 * Routes clicks on three screens to their static handlers, chosen by mode.
 */
package com.beltera.mcs.views;

/**
 * Click listener that forwards the clicked view to FundTransferActivity (mode 0),
 * LocationAlertActivity (mode 1) or WebViewActivity (other modes).
 */
public final class NavigationClickListener implements android.view.View.OnClickListener {

    /**
     * Each branch casts this field down to a BaseActivity subclass, so mode and host type must
     * match or the click throws ClassCastException.
     */
    public final com.beltera.mcs.views.BaseActivity host;
    public final int mode;

    public NavigationClickListener(com.beltera.mcs.views.BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Mode 2 and every unlisted value, including negatives, reach WebViewActivity.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.FundTransferActivity.onFundTransferClick((com.beltera.mcs.views.FundTransferActivity) host, view);
                break;
            case 1:
                com.beltera.mcs.views.LocationAlertActivity.dispatchTravelPlanClick((com.beltera.mcs.views.LocationAlertActivity) host, view);
                break;
            default:
                com.beltera.mcs.views.WebViewActivity.onWebNavClick((com.beltera.mcs.views.WebViewActivity) host, view);
                break;
        }
    }
}

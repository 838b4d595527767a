/*
 * Routes clicks to one of nine static handlers spread across nine host classes, selected by mode.
 * The host stored at construction is cast to the class that mode needs when the click arrives.
 */
package com.beltera.mcs.views;

/**
 * Click listener that forwards the clicked view to a host handler chosen by mode.
 */
public final class ScreenNavClickListener implements android.view.View.OnClickListener {

    /**
     * Held as Object. The only check that it matches mode is the cast inside onClick, so a wrong
     * host fails at click time rather than when the listener is created.
     */
    public final java.lang.Object host;
    public final int mode;

    public ScreenNavClickListener(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Example: new ScreenNavClickListener(activity, 6) calls onThresholdRowClick, which
        // requires activity to be a ThresholdAlertActivity. The same activity with mode 7 would
        // throw ClassCastException.
        switch (mode) {
            case 0:
                // Mode 0 is the only branch whose host is a PortfolioRow rather than one of the
                // screen classes.
                com.beltera.mcs.views.AccountManagement.PortfolioRow.handleRowClick((com.beltera.mcs.views.AccountManagement.PortfolioRow) host, view);
                break;
            case 1:
                com.beltera.mcs.views.AddRegionActivity.onAddRegionClick((com.beltera.mcs.views.AddRegionActivity) host, view);
                break;
            case 2:
                com.beltera.mcs.views.FindUsActivity.clearSearchClick((com.beltera.mcs.views.FindUsActivity) host, view);
                break;
            case 3:
                com.beltera.mcs.views.ForgotUsernameStatusActivity.onLoginClicked((com.beltera.mcs.views.ForgotUsernameStatusActivity) host, view);
                break;
            case 4:
                com.beltera.mcs.views.LocationAlertActivity.dispatchRegionClick((com.beltera.mcs.views.LocationAlertActivity) host, view);
                break;
            case 5:
                com.beltera.mcs.views.ShareCardUsersListActivity.onShareRowClick((com.beltera.mcs.views.ShareCardUsersListActivity) host, view);
                break;
            case 6:
                com.beltera.mcs.views.ThresholdAlertActivity.onThresholdRowClick((com.beltera.mcs.views.ThresholdAlertActivity) host, view);
                break;
            case 7:
                com.beltera.mcs.views.TransactionDetailActivity.onDetailRowClick((com.beltera.mcs.views.TransactionDetailActivity) host, view);
                break;
            // Mode 8 and any value outside the listed cases, including negatives, reach
            // WebViewActivity.onWebViewClick.
            default:
                com.beltera.mcs.views.WebViewActivity.onWebViewClick((com.beltera.mcs.views.WebViewActivity) host, view);
                break;
        }
    }
}

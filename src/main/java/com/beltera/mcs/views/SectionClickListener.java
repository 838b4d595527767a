/*
 * Routes clicks to six handlers, one per mode: an instance method on an adapter and static
 * handlers on several screens.
 */
package com.beltera.mcs.views;

/**
 * Click listener that forwards the clicked view to a host handler chosen by mode.
 */
public final class SectionClickListener implements android.view.View.OnClickListener {

    /**
     * Held as Object because mode 2 needs a plain View here while other modes need activities or
     * an adapter.
     */
    public final java.lang.Object host;
    public final int mode;

    public SectionClickListener(java.lang.Object host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Mode 0 calls an instance method on the adapter. All other modes pass host into a static
        // method.
        switch (mode) {
            case 0:
                ((com.beltera.mcs.views.AccountManagement.AccountListAdapter) host).onRowLongClick(view);
                break;
            case 1:
                com.beltera.mcs.views.ForgotUsernameStatusActivity.onContactClicked((com.beltera.mcs.views.ForgotUsernameStatusActivity) host, view);
                break;
            case 2:
                // Mode 2 casts host to android.view.View, not to InstantAccessActivity, so the
                // host stored for this mode must be a view.
                com.beltera.mcs.views.InstantAccessActivity.onInstantAccessClick((android.view.View) host, view);
                break;
            case 3:
                com.beltera.mcs.views.ShareCardUsersListActivity.onShareUserClick((com.beltera.mcs.views.ShareCardUsersListActivity) host, view);
                break;
            case 4:
                com.beltera.mcs.views.ThresholdAlertActivity.onThresholdClick((com.beltera.mcs.views.ThresholdAlertActivity) host, view);
                break;
            // Mode 5 and any other unlisted value go to TransactionDetailActivity.onDetailClick.
            default:
                com.beltera.mcs.views.TransactionDetailActivity.onDetailClick((com.beltera.mcs.views.TransactionDetailActivity) host, view);
                break;
        }
    }
}

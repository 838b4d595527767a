/*
 * Pairs a host with a second widget so the click handler receives both, plus the clicked view.
 * Mode selects the host type and the widget type together.
 */
package com.beltera.mcs.views;

import android.view.KeyEvent;

/**
 * Click listener that passes a bound widget and the clicked view to
 * AccountManagement.PortfolioRow (mode 0) or TransactionDetailActivity (other modes).
 */
public final class CheckableClickListener implements android.view.View.OnClickListener {

    public final java.lang.Object host;
    /**
     * Typed broadly and cast per mode: to OndotBrandedCheckBox in mode 0 and to CustomDialog
     * otherwise.
     */
    public final KeyEvent.Callback widget;
    public final int mode;

    public CheckableClickListener(java.lang.Object host, KeyEvent.Callback widget, int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.widget = widget;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Both host and widget must match the mode. A mismatch in either one throws
        // ClassCastException before the handler runs.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.AccountManagement.PortfolioRow.handleBoxClick((com.beltera.mcs.views.AccountManagement.PortfolioRow) host, (com.beltera.mcs.views.customruntimeviews.OndotBrandedCheckBox) widget, view);
                break;
            default:
                com.beltera.mcs.views.TransactionDetailActivity.onDialogRowClick((com.beltera.mcs.views.TransactionDetailActivity) host, (com.beltera.mcs.widgets.CustomDialog) widget, view);
                break;
        }
    }
}

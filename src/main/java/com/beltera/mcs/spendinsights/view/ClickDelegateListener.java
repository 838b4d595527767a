/*
 * Routes a view click to one of two static handlers, chosen by the integer given at construction:
 * 0 goes to MySpendActivity.handleViewClick, and any other value goes to
 * OnDotDialogUtils.handleDialogViewClick.
 */
package com.beltera.mcs.spendinsights.view;

import android.view.View;

import com.beltera.mcs.utils.OnDotDialogUtils;

public final class ClickDelegateListener implements View.OnClickListener {
    public final int kind;

    public ClickDelegateListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MySpendActivity.handleViewClick(view);
                return;
            default:
                OnDotDialogUtils.handleDialogViewClick(view);
                return;
        }
    }
}

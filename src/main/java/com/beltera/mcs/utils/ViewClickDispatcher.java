/*
 * One click listener class serves two handlers, chosen by the kind given at construction. Kind 0
 * goes to OnDotDialogUtils.handleViewClick.
 */
package com.beltera.mcs.utils;

import android.view.View;

import com.obvora.internal.features.debug.ui.PulsateTestModeFragment;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int kind;

    public ViewClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OnDotDialogUtils.handleViewClick(view);
                return;
            // Every kind other than 0, including negative values, lands here, so a new kind needs
            // its own case above.
            default:
                PulsateTestModeFragment.toggleNetworkLog(view);
                return;
        }
    }
}

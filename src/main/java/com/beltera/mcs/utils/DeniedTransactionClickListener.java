/*
 * Captures the context, list, alert model, intent and dialog at construction. On each click it
 * forwards them unchanged, together with the clicked view, to
 * OnDotDialogUtils.handleDeniedTransactionClick. The fields are final, so every click passes the
 * values the listener was built with.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.widgets.CustomDialog;

import java.util.List;

public final class DeniedTransactionClickListener implements View.OnClickListener {
    public final Context context;
    public final DeniedTransactionAlertModel alertModel;
    public final CustomDialog dialog;
    /**
     * Raw List, so the element type is not checked here.
     */
    public final List list;
    public final Intent intent;

    public DeniedTransactionClickListener(Context context, List list, DeniedTransactionAlertModel deniedTransactionAlertModel, Intent intent, CustomDialog customDialog) {
        this.context = context;
        this.list = list;
        this.alertModel = deniedTransactionAlertModel;
        this.intent = intent;
        this.dialog = customDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnDotDialogUtils.handleDeniedTransactionClick(this.context, this.list, this.alertModel, this.intent, this.dialog, view);
    }
}

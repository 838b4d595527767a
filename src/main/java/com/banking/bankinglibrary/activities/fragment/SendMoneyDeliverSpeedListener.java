/*
 * Click handler that passes the fragment and the DELIVER_SPEED type to P2PSendMoneyFragment's
 * static showSendMoneyDialog, whatever view was clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

// Opens the delivery speed dialog
public final class SendMoneyDeliverSpeedListener implements View.OnClickListener {
    public final P2PSendMoneyFragment fragment;

    public SendMoneyDeliverSpeedListener(P2PSendMoneyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        P2PSendMoneyFragment.SendMoneyDialogType type = P2PSendMoneyFragment.SendMoneyDialogType.DELIVER_SPEED;
        P2PSendMoneyFragment.showSendMoneyDialog(fragment, type);
    }
}

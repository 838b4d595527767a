/*
 * Applies a delivery speed picked from a list dialog to the P2P send-money fragment, then
 * refreshes its display and closes the dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

public final class P2PSpeedItemClickListener implements AdapterView.OnItemClickListener {

    public final P2PSendMoneyFragment fragment;

    public final Dialog dialog;

    public P2PSpeedItemClickListener(P2PSendMoneyFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's speedList, so the adapter must show the items in
        // that same order.
        fragment.deliverySpeed = ((P2PTransferSpeed) fragment.speedList.get(position)).getDeliverySpeed();
        // The speed is stored before updateDisplay so the refresh shows the new choice.
        fragment.updateDisplay();
        dialog.dismiss();
    }
}

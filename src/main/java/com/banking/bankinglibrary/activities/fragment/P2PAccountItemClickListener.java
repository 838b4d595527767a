package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;

/**
 * Click listener for accounts from dialog.
 *
 */
public final class P2PAccountItemClickListener implements AdapterView.OnItemClickListener {

    public final P2PSendMoneyFragment fragment;
    public final Dialog dialog;

    /**
     * Creates a new {@link P2PAccountItemClickListener} for a {@link P2PSendMoneyFragment}.
     *
     * @param p2pFragment a reference to the {@link P2PSendMoneyFragment} to attach to the {@link P2PAccountItemClickListener}.
     */
    public P2PAccountItemClickListener(final P2PSendMoneyFragment p2pFragment, final Dialog accountsDialog) {
        fragment = p2pFragment;
        dialog = accountsDialog;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View oListItem, final int whichItem, final long whichId) {

        // Set selected account and populate ui
        final P2PAccountDataContainer account = (P2PAccountDataContainer) oListItem.getTag();

        // Compared by reference, so picking the same object again skips the amount refresh.
        boolean accountChanged = (fragment.selectedAccount != account);

        fragment.setSelectedAccount(account);

        if (accountChanged) {
            // Setting the text to itself fires the field's text watchers again.
            fragment.amountField.setText(fragment.amountField.getText());
            P2PSendMoneyFragment.refreshAmountFormat(fragment);
            fragment.updateAmount();
        }

        // Close the dialog
        dialog.dismiss();

        // Delivery options are refreshed before transferSpeeds is read.
        fragment.refreshDeliveryOptions();
        // Default to the first delivery speed when the list is available
        if (fragment.transferSpeeds != null) {
            // A non-null list must be non-empty, because get(0) throws otherwise. A null list
            // keeps the previous speed.
            fragment.deliverySpeed = ((P2PTransferSpeed) fragment.transferSpeeds.get(0)).getDeliverySpeed();
        }
        fragment.updateDeliverySpeedView();
    }
}

package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel on the "phone number required" dialog: the dialog closes (and is not shown again on
 * resume) and the user leaves the shared-secret screen for the previous screen of the tab, without
 * sending.
 */
public final class RequiredDialogCancelListener implements View.OnClickListener {
    public final P2PSharedSecretFragment fragment;
    public final Dialog dialog;

    public RequiredDialogCancelListener(P2PSharedSecretFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        P2PSharedSecretFragment.dialogShown = false;
        if (fragment.p2pActivity != null && fragment.p2pActivity.getP2PFragment() != null) {
            fragment.p2pActivity.getP2PFragment().popBackStack();
        }
    }
}

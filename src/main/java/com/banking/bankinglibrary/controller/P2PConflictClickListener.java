/*
 * Handles the buttons of the contact-conflict dialog. Any click first dismisses the dialog. It
 * then routes by view id to the merge-positive, rename-new or merge-negative handler of the
 * controller, passing the same conflict. A view with any other id only closes the dialog.
 */
package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.view.View;

import com.banking.bankinglibrary.R;

public final class P2PConflictClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final P2PContactFragmentController.ConflictError conflict;
    public final P2PContactFragmentController controller;

    public P2PConflictClickListener(P2PContactFragmentController controller, Dialog dialog, P2PContactFragmentController.ConflictError conflict) {
        this.controller = controller;
        this.dialog = dialog;
        this.conflict = conflict;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Dismissing before dispatch means a handler that opens another dialog does not stack it
        // on this one.
        dialog.dismiss();
        if (id == R.id.p2p_merge_pos_btn) {
            controller.onMergePositive(conflict);
        } else if (id == R.id.p2p_rename_neu_btn) {
            controller.onRenameNew(conflict);
        } else if (id == R.id.p2p_merge_neg_btn) {
            controller.onMergeNegative(conflict);
        }
    }
}

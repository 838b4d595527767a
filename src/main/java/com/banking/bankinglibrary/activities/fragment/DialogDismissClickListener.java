/*
 * Closes the Dialog given at construction when the view it is attached to is clicked.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogDismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The same Dialog instance is dismissed on every click.
        dialog.dismiss();
    }
}

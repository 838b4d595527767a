package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.utils.Utils;

/**
 * A button of a dialog fragment: the dialog closes and the app's bus is told that it was
 * confirmed, with the dialog's event.
 */
public final class PositiveEventListener implements View.OnClickListener {

    public final DialogFragment dialog;
    public final DialogConfirmationEvent event;

    public PositiveEventListener(DialogFragment dialog, DialogConfirmationEvent event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Utils.getEventBus().post(event);
    }
}

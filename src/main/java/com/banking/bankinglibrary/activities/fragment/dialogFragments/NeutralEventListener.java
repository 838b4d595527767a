package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.utils.Utils;

/**
 * A button of a dialog fragment: the dialog closes and the app's bus is told that it was
 * answered with its neutral button, with the dialog's event.
 */
public final class NeutralEventListener implements View.OnClickListener {

    public final DialogFragment dialog;
    public final DialogNeutralEvent event;

    public NeutralEventListener(DialogFragment dialog, DialogNeutralEvent event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Utils.getEventBus().post(event);
    }
}

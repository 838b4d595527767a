/*
 * Dialog button handler that asks its SRTViewFragment to dismiss the current dialog, whatever
 * button was pressed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

public final class SRTViewDialogListener implements DialogInterface.OnClickListener{
        public final SRTViewFragment fragment;

        public SRTViewDialogListener(SRTViewFragment fragment) {
            this.fragment = fragment;
        }


        @Override
        public final void onClick(DialogInterface dialog, int which) {
            fragment.dismissDialog();
        }
}

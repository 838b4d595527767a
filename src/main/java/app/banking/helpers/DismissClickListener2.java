/*
 * Dialog button listener that closes the dialog, whichever button was pressed.
 */
package app.banking.helpers;

import android.content.DialogInterface;

public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

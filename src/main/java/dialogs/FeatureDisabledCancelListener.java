/*
 * Ignores which button fired; any click it is attached to only dismisses the dialog.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * Closes a message dialog.
 */
public final class FeatureDisabledCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

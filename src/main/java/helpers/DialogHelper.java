package helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.banking.bankinglibrary.R;

/**
 * Shows the app's simple alerts: a title, a message and an OK button.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Shows the alert unless the activity is gone or finishing. OK runs the listener, or only
     * closes the alert when it is null; the alert cannot be cancelled otherwise.
     */
    public static void showAlert(Activity activity, int titleId, int messageId,
            DialogInterface.OnClickListener okListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setCancelable(false)
                .setPositiveButton(R.string.AlertButton_OK, okListener)
                .show();
    }
}

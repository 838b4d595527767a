/*
 * Builds the app's alert dialogs from numeric dialog ids and routes their buttons back to whatever
 * screen is set as presenterView. The button listeners in this package keep the factory and read
 * presenterView at click time, so results and dismissals reach a screen only if it is registered
 * when a button is pressed. getInstance creates one shared instance lazily.
 */
package app.banking.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.analytics.IfsAppState;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.utils.Utils;


import tracking.AnalyticsTracker;
import host.ActivityListener;

public final class DialogFactory {

    public static DialogFactory instance;
    public ActivityListener presenterView;
    /** Told too when a message dialog (103) is confirmed, by screens that are no ActivityListener. */
    public dialogs.DialogResultCallback resultCallback;

    /**
     * Makes a non-cancelable dialog around the progress layout and sets its message when the
     * layout has the message view; a null message becomes the localized please-wait string.
     */
    public static AlertDialog createProgressDialog(AlertDialog.Builder builder, String message, Context context) {
        if (message == null) {
            message = Utils.getString(R.string.Please_wait);
        }
        builder.setCancelable(false);
        View progressView = LayoutInflater.from(context).inflate(R.layout.progress_layout, null);
        builder.setView(progressView);
        TextView messageText = (TextView) progressView.findViewById(R.id.txt_message);
        if (messageText != null) {
            messageText.setText(message);
        }
        return builder.create();
    }

    /**
     * Lazy singleton: the first call creates the instance, and later calls return the same one.
     */
    public static DialogFactory getInstance() {
        if (instance == null) {
            instance = new DialogFactory();
        }
        return instance;
    }

    /**
     * Returns the dialog for dialogId, or null when the id is unknown or a message dialog has no
     * text. buttonText, positiveText, requestNotificationPermission and iconResId are each read by
     * only some ids.
     */
    public final AlertDialog createDialog(int dialogId, String title, String message, int buttonText, int positiveText, boolean requestNotificationPermission, int iconResId, Context context) {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Id 106 builds the call dialog; every other id goes through the switch.
        if (dialogId != 106) {
            switch (dialogId) {
                case 101:
                    AnalyticsTracker.trackState(IfsAppState.TRACK_LOGOUT_CONFIRMATION);
                    // Yes reports the confirmation through LogoutConfirmListener, and No goes to
                    // DismissClickListener.
                    builder.setMessage(Utils.getString(R.string.Exit_confirmation_temp)).setTitle(Utils.getString(R.string.AlertTitle_Confirmation)).setPositiveButton(R.string.AlertButton_Yes, new LogoutConfirmListener(this)).setNegativeButton(R.string.AlertButton_No, new DismissClickListener(this));
                    return builder.create();
                case 102:
                    // For 102, buttonText is a string resource id used as the progress message;
                    // zero or a negative value falls back to please-wait.
                    if (buttonText > 0) {
                        return createProgressDialog(builder, Utils.getString(buttonText), context);
                    } else {
                        return createProgressDialog(builder, Utils.getString(R.string.Please_wait), context);
                    }
                case 103:
                    // A null or empty message leaves dialog null and falls through to the default
                    // case, so no dialog is returned.
                    if (message == null || message.length() == 0) {
                        dialog = null;
                    } else {
                        // A positiveText of -1 selects the default OK label, and an iconResId of
                        // -1 means no icon. The dialog ignores back presses and outside touches,
                        // so the user closes it with the positive button.
                        int okText = positiveText == -1 ? R.string.AlertButton_OK : positiveText;
                        builder.setMessage(message).setTitle(title).setCancelable(false).setPositiveButton(okText, new ConfirmClickListener(this, requestNotificationPermission));
                        if (iconResId != -1) {
                            builder.setIcon(Utils.getDrawable(iconResId));
                        }
                        return builder.create();
                    }
                default:
                    dialog = null;
                    break;
            }
        } else {
            TextView phoneView = new TextView(context);
            phoneView.setGravity(Gravity.CENTER_HORIZONTAL);
            // Shows the FISpecificConfiguration phone number as centred 18sp text with a minimum
            // width of 220 pixels.
            phoneView.setText(ConfigurationProvider.getConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber());
            phoneView.setTextSize(18.0f);
            phoneView.setMinimumWidth(220);
            builder.setView(phoneView);
            builder.setNegativeButton(Utils.getString(R.string.ActionSheetButton_Cancel), new CancelClickListener(this)).setPositiveButton(Utils.getString(R.string.ActionSheetButton_Call), new CallClickListener(this));
            dialog = builder.create();
        }
        return dialog;
    }
}

package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.ConfirmationDialogListener;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

/**
 * The dialogs of the card services: a title, a message and up to three buttons (positive,
 * negative, neutral; a null label leaves the button out). The button the user presses goes to the
 * listener, whichever kind it is: {@link SimpleListenerAdapter} (onStart, onPause, onStop),
 * {@link DialogCallback} (onPositive, onNegative, onNeutralClick), {@link ConfirmationDialogListener}
 * (onStart, onPause), {@link DialogListener} (onPositive, onNegative) or a
 * {@link DialogInterface.OnClickListener}.
 */
public final class OnDotDialogUtils {

    /** The button of a dialog. */
    public enum DialogButtonType {
        POSITIVE,
        NEGATIVE,
        NEUTRAL
    }

    private OnDotDialogUtils() {
    }

    /** Hands the pressed button on to the listener. */
    private static void dispatch(Object listener, DialogInterface dialog, DialogButtonType button) {
        if (listener instanceof SimpleListenerAdapter) {
            SimpleListenerAdapter adapter = (SimpleListenerAdapter) listener;
            if (button == DialogButtonType.POSITIVE) {
                adapter.onStart();
            } else if (button == DialogButtonType.NEGATIVE) {
                adapter.onPause();
            } else {
                adapter.onStop();
            }
        } else if (listener instanceof DialogCallback) {
            DialogCallback callback = (DialogCallback) listener;
            if (button == DialogButtonType.POSITIVE) {
                callback.onPositive();
            } else if (button == DialogButtonType.NEGATIVE) {
                callback.onNegative();
            } else {
                callback.onNeutralClick();
            }
        } else if (listener instanceof ConfirmationDialogListener) {
            if (button == DialogButtonType.POSITIVE) {
                ((ConfirmationDialogListener) listener).onStart();
            } else {
                ((ConfirmationDialogListener) listener).onPause();
            }
        } else if (listener instanceof DialogListener) {
            if (button == DialogButtonType.POSITIVE) {
                ((DialogListener) listener).onPositive();
            } else {
                ((DialogListener) listener).onNegative();
            }
        } else if (listener instanceof DialogInterface.OnClickListener) {
            int which = button == DialogButtonType.POSITIVE ? DialogInterface.BUTTON_POSITIVE
                    : button == DialogButtonType.NEGATIVE ? DialogInterface.BUTTON_NEGATIVE
                    : DialogInterface.BUTTON_NEUTRAL;
            ((DialogInterface.OnClickListener) listener).onClick(dialog, which);
        }
    }

    private static DialogInterface.OnClickListener button(final Object listener, final DialogButtonType type) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dispatch(listener, dialog, type);
            }
        };
    }

    /**
     * Shows the dialog and returns it; nothing is shown (null) when the context is no running
     * screen.
     */
    public static AlertDialog showDialog(Context context, Object listener, String title, String message,
                                         String positive, String negative, String neutral) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, button(listener, DialogButtonType.POSITIVE));
        }
        if (negative != null) {
            builder.setNegativeButton(negative, button(listener, DialogButtonType.NEGATIVE));
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, button(listener, DialogButtonType.NEUTRAL));
        }
        if (positive == null && negative == null && neutral == null) {
            builder.setPositiveButton(context.getString(R.string.app_global_ok_text),
                    button(listener, DialogButtonType.POSITIVE));
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** A message with an OK button. */
    public static AlertDialog showDialog(Context context, String title, String message) {
        return showDialog(context, null, title, message, context.getString(R.string.app_global_ok_text), null, null);
    }

    /** A message with an OK button that tells the listener when it is pressed. */
    public static AlertDialog showDialog(Context context, String title, String message, Object listener) {
        return showDialog(context, listener, title, message, context.getString(R.string.app_global_ok_text), null, null);
    }

    public static AlertDialog showAlertDialog(Context context, Object listener, String title, String message,
                                              String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message) {
        return showDialog(context, title, message);
    }

    /** A message with one button of the given label. */
    public static AlertDialog showAlertDialog(Context context, String title, String message, String closeLabel) {
        return showDialog(context, null, title, message, closeLabel, null, null);
    }

    public static AlertDialog showAlert(Context context, Object listener, String title, String message,
                                        String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showAlert(Context context, String title, String message) {
        return showDialog(context, title, message);
    }

    public static AlertDialog showAlert(Context context, String title, String message, String closeLabel) {
        return showAlertDialog(context, title, message, closeLabel);
    }

    public static AlertDialog showActionDialog(Context context, Object listener, String title, String message,
                                               String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showChoiceDialog(Context context, Object listener, String title, String message,
                                               String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showConfirmDialog(Context context, Object listener, String title, String message,
                                                String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showConfirmationDialog(Context context, Object listener, String title, String message,
                                                     String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showDialogWithButtons(Context context, Object listener, String title, String message,
                                String positive, String negative, String neutral) {
        return showDialog(context, listener, title, message, positive, negative, neutral);
    }

    public static AlertDialog showMessage(Context context, String title, String message) {
        return showDialog(context, title, message);
    }

    public static AlertDialog showMessage(Context context, String title, String message, Object listener) {
        return showDialog(context, title, message, listener);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message) {
        return showDialog(context, title, message);
    }

    public static AlertDialog showMessageWithListener(Context context, String title, String message, Object listener) {
        return showDialog(context, title, message, listener);
    }

    /** A dialog showing the layout, without a title; the caller fills and shows it. */
    public static Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /** A click on the close view of a screen shown as a dialog: the screen closes. */
    public static void onDialogViewClick(android.app.Activity activity, android.view.View view) {
        activity.finish();
    }

    // ---- the clicks on the buttons of a card-services dialog, as the shared click listeners call them ----

    /** The button a clicked view of a dialog stands for: the second is the negative one, the third the neutral one. */
    private static DialogButtonType buttonOf(android.view.View view) {
        int id = view == null ? 0 : view.getId();
        if (id == R.id.button2 || id == android.R.id.button2) {
            return DialogButtonType.NEGATIVE;
        }
        if (id == R.id.button3 || id == android.R.id.button3) {
            return DialogButtonType.NEUTRAL;
        }
        return DialogButtonType.POSITIVE;
    }

    /** A button of an in-app notification's dialog: the dialog closes and the listener hears which button it was. */
    public static void onPushDialogButtonClick(com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                         com.beltera.mcs.widgets.CustomDialog dialog, android.view.View view) {
        dialog.dismiss();
        listener.onDialogButtonClicked(buttonOf(view), null);
    }

    /** The close button of a dialog: the dialog closes. */
    public static void onDialogCloseClick(com.beltera.mcs.widgets.CustomDialog dialog, android.view.View view) {
        dialog.dismiss();
    }

    /** A button of a dialog: the dialog closes and the listener hears which button it was. */
    public static void onDialogButtonClick(com.beltera.mcs.widgets.CustomDialog dialog, DialogListener listener, android.view.View view) {
        dialog.dismiss();
        dispatch(listener, dialog, buttonOf(view));
    }

    /** A button of a dialog that closes by itself: the listener hears which button it was. */
    public static void onSelfClosingDialogButtonClick(DialogListener listener, android.view.View view) {
        dispatch(listener, null, buttonOf(view));
    }

    /** A tap on a dialog's body: it is taken so that it does not close the dialog or reach the screen below. */
    public static void handleDialogViewClick(android.view.View view) {
    }

    /** A tap on a dialog's backdrop: it is taken so that it reaches nothing below. */
    public static void handleViewClick(android.view.View view) {
    }

    // ---- the dialogs of card notifications ----

    /**
     * The dialog of an in-app card notification: the push's title and body with an OK and a
     * cancel button; the listener hears which one was pressed, with the notification's data.
     */
    public static void showPushDialog(Activity activity, final com.beltera.mcs.push.PushNotificationDialogButtonListener listener,
                                      org.json.JSONObject payload, boolean cancelable) throws org.json.JSONException {
        final com.beltera.mcs.push.model.InAppNotificationData data = new com.beltera.mcs.push.model.InAppNotificationData(
                new com.beltera.mcs.sdk.CardAppNotificationData(payload.toString().hashCode(), payload.toString()));
        String title = payload.has("title") ? payload.getString("title") : activity.getString(R.string.app_appName_value);
        String message = payload.has("body") ? payload.getString("body") : "";
        AlertDialog dialog = showDialog(activity, new DialogCallback() {
            @Override
            public void onPositive() {
                listener.onDialogButtonClicked(DialogButtonType.POSITIVE, data);
            }

            @Override
            public void onNegative() {
                listener.onDialogButtonClicked(DialogButtonType.NEGATIVE, data);
            }
        }, title, message, activity.getString(R.string.app_global_ok_text),
                cancelable ? activity.getString(android.R.string.cancel) : null, null);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /** The alert of a denied card transaction: its message, with the buttons that the alert names. */
    public static void showDeniedTransactionAlert(Context context, com.beltera.mcs.push.model.DeniedTransactionAlertModel model) {
        showDeniedTransactionDialog(context, context.getString(R.string.app_appName_value), model.getMessage(),
                true, model, context.getString(R.string.app_global_ok_text));
    }

    /**
     * The dialog of a denied card transaction: the title and message, then, when the alert's
     * buttons are to be shown, one button for each of them (at most three), else one button with
     * the given label. A button closes the dialog and opens the card app.
     */
    public static void showDeniedTransactionDialog(Context context, String title, String message, boolean showActions,
                                                   com.beltera.mcs.push.model.DeniedTransactionAlertModel model,
                                                   String buttonLabel) {
        java.util.List<com.beltera.mcs.push.model.ButtonAction> actions = showActions && model != null
                && model.getButtonAction() != null ? model.getButtonAction()
                : new java.util.ArrayList<com.beltera.mcs.push.model.ButtonAction>();
        String[] labels = new String[Math.max(1, Math.min(3, actions.size()))];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = i < actions.size() ? actions.get(i).getDisplayLabel() : buttonLabel;
        }
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        com.beltera.mcs.widgets.CustomDialog dialog = new com.beltera.mcs.widgets.CustomDialog(context, labels);
        dialog.setTitle(title);
        dialog.setMessage(message);
        DeniedTransactionClickListener click = new DeniedTransactionClickListener(context, actions, model, intent, dialog);
        dialog.setFirstButton(labels[0], click);
        if (labels.length > 1) {
            dialog.setSecondButton(labels[1], click);
        }
        if (labels.length > 2) {
            dialog.setThirdButton(labels[2], click);
        }
        dialog.show();
    }

    /** A button of a denied transaction's dialog: the dialog closes and the card app opens. */
    public static void handleDeniedTransactionClick(Context context, java.util.List actions,
                                                    com.beltera.mcs.push.model.DeniedTransactionAlertModel model,
                                                    android.content.Intent intent, com.beltera.mcs.widgets.CustomDialog dialog,
                                                    android.view.View view) {
        dialog.dismiss();
        if (intent != null) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}

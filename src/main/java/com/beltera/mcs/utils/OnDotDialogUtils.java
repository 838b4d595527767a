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

    public static AlertDialog a(Context context, Object listener, String title, String message,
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
}

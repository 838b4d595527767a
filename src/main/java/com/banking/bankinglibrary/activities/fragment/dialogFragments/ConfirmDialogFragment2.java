package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * A message with a confirm button and, when the builder names one, a second button. The confirm
 * button posts the builder's event on the app's event bus (nothing when it has none); the second
 * button calls the builder's callback, if any. Both close the dialog.
 */
public class ConfirmDialogFragment2 extends DialogFragment {

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private Object event;
    private DialogInterface.OnClickListener callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : getString(R.string.AlertButton_OK),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (event != null) {
                                    Utils.getEventBus().post(event);
                                }
                            }
                        });
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, callback);
        }
        setCancelable(false);
        return builder.create();
    }

    /**
     * A dialog whose confirm button posts the positive event and whose second button posts the
     * negative event on the app's event bus.
     */
    public static ConfirmDialogFragment2 newInstance(String title, String message, String positiveText,
                                                     Object positiveEvent, String negativeText,
                                                     final Object negativeEvent) {
        Builder builder = new Builder(message);
        builder.title = title;
        builder.positiveText = positiveText;
        builder.event = positiveEvent;
        builder.negativeText = negativeText;
        builder.callback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (negativeEvent != null) {
                    Utils.getEventBus().post(negativeEvent);
                }
            }
        };
        return builder.build();
    }

    public static class Builder {

        public final String message;
        public String title;
        public String positiveText;
        public String negativeText;
        public Object event;
        public DialogInterface.OnClickListener callback;

        public Builder(String message) {
            this.message = message;
        }

        public ConfirmDialogFragment2 build() {
            ConfirmDialogFragment2 fragment = new ConfirmDialogFragment2();
            fragment.title = title;
            fragment.message = message;
            fragment.positiveText = positiveText;
            fragment.negativeText = negativeText;
            fragment.event = event;
            fragment.callback = callback;
            fragment.setRetainInstance(true);
            return fragment;
        }
    }
}

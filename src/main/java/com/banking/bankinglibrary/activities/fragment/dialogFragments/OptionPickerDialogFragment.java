package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Asks the user to pick one of a list of options. The arguments give the title ("TITLE") and
 * the options ("OPTIONS"); the callback receives the option
 * picked, or that the dialog was cancelled.
 */
public class OptionPickerDialogFragment extends DialogFragment {

    /** Told the option picked, or that the dialog was cancelled. */
    public interface DialogOptionCallback {
        void onSelected(String option);

        void onCancel();
    }

    public DialogOptionCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final String[] options = args.getStringArray("OPTIONS") != null ? args.getStringArray("OPTIONS") : new String[0];
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("TITLE"))
                .setItems(options, (DialogInterface dialog, int which) -> {
                    if (callback != null) {
                        callback.onSelected(options[which]);
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), (DialogInterface dialog, int which) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static OptionPickerDialogFragment newInstance(String title, String[] options, DialogOptionCallback callback) {
        OptionPickerDialogFragment dialog = new OptionPickerDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("TITLE", title);
        arguments.putStringArray("OPTIONS", options);
        dialog.setArguments(arguments);
        dialog.callback = callback;
        return dialog;
    }
}

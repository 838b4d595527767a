package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import tutorial.TutorialCompleteEvent;

/**
 * A tutorial message (the back-of-check instructions of the capture screen) with one OK button.
 * OK runs the given callback, or without one posts TutorialCompleteEvent on the app's event bus,
 * so the capture goes on; the dialog can't be cancelled otherwise.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private static final String KEY_MESSAGE = "KEY_MESSAGE";

    /** Runs on OK in place of the tutorial event, for the capture screen's endorsement instructions. */
    public Runnable onConfirmed;

    public static ConfirmDialogFragment newInstance(String message, Runnable onConfirmed) {
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(args);
        fragment.onConfirmed = onConfirmed;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onConfirmed != null) {
                            onConfirmed.run();
                        } else {
                            Utils.getEventBus().post(new TutorialCompleteEvent());
                        }
                    }
                })
                .create();
    }
}

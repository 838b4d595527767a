package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * How to take the picture of the front of a check, for the camera mode given as "help_side"
 * (1 manual: tap to take it, 0 automatic: hold steady). Its listener runs once it is closed.
 */
public class HelpDialogFragment extends DialogFragment {

    public Runnable listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int mode = requireArguments().getInt("help_side");
        String message = Utils.getString(R.string.rdc_instruction_other) + "\n\n"
                + Utils.getString(mode == 1 ? R.string.rdc_camera_manual_message : R.string.rdc_camera_auto_message);
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.capture_title_front_check)
                .setMessage(message)
                .setPositiveButton(R.string.AlertButton_OK, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.run();
        }
    }
}

/*
 * Builds a one-button alert from values stored in the fragment's arguments. A factory fills the
 * arguments and the event field, and onCreateDialog reads them back each time the dialog is built.
 * The event field is the state the factory and the click listener share, and onCreateDialog fills
 * it from the arguments when it is null.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * An alert with a title, an optional icon (-1 for none), a message and one button. Pressing the
 * button posts the dialog's event on the app's event bus, so the screen that showed the alert
 * learns that it was confirmed.
 */
public class AlertDialogFragment extends DialogFragment {

    /**
     * Public so that callers can read or add to the bundle. No factory here writes KEY_BUTTON, so
     * the button shows AlertButton_OK unless a caller puts a label under that key.
     */
    public static final String KEY_TITLE = "ConfirmationDialogFragment_Title";
    public static final String KEY_ICON = "ConfirmationDialogFragment_Icon";
    public static final String KEY_MESSAGE = "ConfirmationDialogFragment_Message";
    public static final String KEY_EVENT = "ConfirmationDialogFragment_Event";
    public static final String KEY_BUTTON = "ConfirmationDialogFragment_Button";

    /** The event posted on confirmation; kept in the arguments too when it is Parcelable. */
    private Object event;

    /**
     * Same as the four-argument form with icon -1, so no icon is shown.
     */
    public static AlertDialogFragment newInstance(String title, String message, Object event) {
        return newInstance(title, -1, message, event);
    }

    public static AlertDialogFragment newInstance(String title, int iconId, String message, Object event) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putInt(KEY_ICON, iconId);
        args.putString(KEY_MESSAGE, message);
        // Only a Parcelable event is stored in the arguments. Any other event is held only in the
        // field, which a fragment rebuilt from its arguments starts without.
        if (event instanceof Parcelable) {
            args.putParcelable(KEY_EVENT, (Parcelable) event);
        }
        fragment.setArguments(args);
        fragment.event = event;
        return fragment;
    }

    public static AlertDialogFragment create(String title, int iconId, String message, Object event) {
        return newInstance(title, iconId, message, event);
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // The field is null when the fragment was rebuilt from its arguments, so the stored copy
        // is read here. If nothing was stored, the field stays null and the button posts nothing.
        if (event == null) {
            event = args.getParcelable(KEY_EVENT);
        }
        String button = args.getString(KEY_BUTTON);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                .setPositiveButton(button != null ? button : getString(R.string.AlertButton_OK),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (event != null) {
                                    Utils.getEventBus().post(event);
                                }
                            }
                        });
        int icon = args.getInt(KEY_ICON, -1);
        // Only a positive id sets an icon, so both the -1 default and 0 show none.
        if (icon > 0) {
            builder.setIcon(icon);
        }
        return builder.create();
    }
}

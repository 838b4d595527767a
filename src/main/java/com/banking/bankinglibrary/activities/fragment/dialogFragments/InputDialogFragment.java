/*
 * Builds an AlertDialog around one EditText, set up from public fields (input type, filters) and
 * from arguments (hint, default text, button labels, title). Both buttons report to callback, and
 * so does a cancel by back or by a touch outside the dialog. The fields are read when the dialog
 * is created, so they must be set before it is shown.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

/**
 * Asks for one value in a text field. The arguments give the title, the button labels (null for
 * OK and Cancel), the hint and the value shown first; the callback receives the text entered.
 */
public class InputDialogFragment extends DialogFragment {

    /** Told the text entered, or that the dialog was cancelled. */
    public interface DialogOptionCallback {
        void onInputEntered(String inputText);

        void onCancel();
    }

    /**
     * May be null. Each button and the cancel handler check it first, so without a callback the
     * dialog just closes.
     */
    public DialogOptionCallback callback;
    /**
     * Read once in onCreateDialog, so later changes don't reach a dialog already built.
     */
    public int inputType = InputType.TYPE_CLASS_TEXT;
    public InputFilter[] filters;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final EditText input = new EditText(getActivity());
        input.setInputType(inputType);
        if (filters != null) {
            input.setFilters(filters);
        }
        input.setHint(args.getString("HINT"));
        // The default goes in only when there is no saved state. The cursor is placed after its
        // last character, for example position 2 for "12".
        if (savedInstanceState == null) {
            input.setText(args.getString("DEFAULT_VALUE"));
            input.setSelection(input.getText().length());
        }
        final String positive = args.getString("POSITIVE_BUTTON_LABEL");
        final String negative = args.getString("NEGATIVE_BUTTON_LABEL");
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("TITLE"))
                .setView(input)
                .setPositiveButton(positive != null ? positive : getString(android.R.string.ok),
                        (DialogInterface dialog, int which) -> {
                            if (callback != null) {
                                // Leading and trailing spaces are dropped, so "  ab " arrives as
                                // "ab" and an entry of spaces alone arrives as "".
                                callback.onInputEntered(input.getText().toString().trim());
                            }
                        })
                .setNegativeButton(negative != null ? negative : getString(android.R.string.cancel),
                        (DialogInterface dialog, int which) -> {
                            if (callback != null) {
                                callback.onCancel();
                            }
                        })
                .create();
    }

    /**
     * Back or a touch outside leads here, not to the negative button's listener, so
     * callback.onCancel runs in those cases too.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onCancel();
        }
    }
}

/*
 * Builds an alert dialog for an ErrorStatus. newInstance copies the resolved title, message and
 * action into the fragment arguments, so they survive recreation. The listener is held only in a
 * field. When the dialog closes for any reason, onDismiss reads the action back from the arguments
 * and hands it to that listener. A missing container falls back to the manager's default one, and
 * a missing action becomes DISMISS.
 */
package com.banking.bankinglibrary.components.errorhandler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;

/**
 * Shows an error's title and message with one OK button. When the dialog closes, the listener
 * gets the error's action.
 */
public class ErrorDialogFragment extends DialogFragment {

    /**
     * Argument keys; newInstance writes them, and onCreateDialog and getAction read them back.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_MESSAGE = "extra_message";
    public static final String EXTRA_ACTION = "extra_action";

    /** Told the error's action when the dialog closes. */
    public interface ErrorActionListener {
        void onErrorAction(ErrorStatus.Action action);
    }

    /**
     * Neither sub-interface adds a method, so an implementation of either can be passed wherever
     * an ErrorActionListener is taken.
     */
    public interface ActionListener extends ErrorActionListener {
    }

    public interface OnErrorActionListener extends ErrorActionListener {
    }

    /**
     * Not kept in the arguments: a fragment that the system recreates through the empty
     * constructor has this null, and its dismissal then tells no one.
     */
    public ErrorActionListener actionListener;

    public ErrorDialogFragment() {
    }

    /**
     * status must not be null. The title and message are resolved to plain strings here, so a
     * later change to the container does not reach the dialog.
     */
    public static ErrorDialogFragment newInstance(ErrorStatus status, ErrorActionListener listener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle arguments = new Bundle();
        ErrorStatusContainer container = status.container != null ? status.container
                : ErrorStatusManager.getInstance().getDefaultContainer();
        arguments.putString(EXTRA_TITLE, container.getTitle());
        arguments.putString(EXTRA_MESSAGE, container.getMessage());
        arguments.putSerializable(EXTRA_ACTION, status.action != null ? status.action : ErrorStatus.Action.DISMISS);
        fragment.setArguments(arguments);
        fragment.actionListener = listener;
        return fragment;
    }

    public static ErrorDialogFragment create(ErrorStatus status, ErrorActionListener listener) {
        return newInstance(status, listener);
    }

    /** Shows the dialog unless the screen has already saved its state. */
    public void showSafely(FragmentManager manager, String tag) {
        // After the state is saved, show would commit a transaction that is no longer allowed, so
        // the dialog is simply skipped.
        if (manager != null && !manager.isStateSaved()) {
            show(manager, tag);
        }
    }

    public ErrorStatus.Action getAction() {
        Bundle arguments = getArguments();
        // Missing arguments, or a value of another type under the key, both read as DISMISS.
        Object action = arguments != null ? arguments.getSerializable(EXTRA_ACTION) : null;
        return action instanceof ErrorStatus.Action ? (ErrorStatus.Action) action : ErrorStatus.Action.DISMISS;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the dialog shows no title or message. The OK button has no click
        // listener, so it just closes the dialog, which leads to onDismiss.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString(EXTRA_TITLE))
                .setMessage(arguments.getString(EXTRA_MESSAGE))
                .setPositiveButton(R.string.AlertButton_OK, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // OK, Back and a touch outside all end here, so they report the same action.
        super.onDismiss(dialog);
        if (actionListener != null) {
            actionListener.onErrorAction(getAction());
        }
    }
}

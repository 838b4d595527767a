package com.beltera.mcs.dynamicworkflow.views.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.beltera.mcs.R;
import com.beltera.mcs.dynamicworkflow.core.IntentHelper;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;

/**
 * A workflow state shown as a popup over the current page: its title and description, with a
 * button that closes it and tells the workflow to go on. Workflows name their popups by subclasses
 * of this class.
 */
public class DynamicPopupDialogFragment extends DialogFragment {

    /** Told when the user closes the popup. */
    public interface PopupCallback {
        void onPopupAction();
    }

    private PopupCallback popupActionListener;

    public void setPopupActionListener(PopupCallback listener) {
        this.popupActionListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StateModel state = IntentHelper.getStateModel(getArguments());
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        if (state != null) {
            builder.setTitle(state.getPageTitle());
            builder.setMessage(state.getDescription());
        }
        builder.setPositiveButton(R.string.app_global_ok_text, (dialog, which) -> {
            if (popupActionListener != null) {
                popupActionListener.onPopupAction();
            }
        });
        return builder.create();
    }

    /** Action button: close the popup and tell the workflow to go on. */
    public static void dispatchActionClick(DynamicPopupDialogFragment fragment, android.view.View view) {
        fragment.dismissAllowingStateLoss();
        if (fragment.popupActionListener != null) {
            fragment.popupActionListener.onPopupAction();
        }
    }

    /** Close button: only dismisses the popup. */
    public static void dispatchCloseClick(DynamicPopupDialogFragment fragment, android.view.View view) {
        fragment.dismissAllowingStateLoss();
    }
}

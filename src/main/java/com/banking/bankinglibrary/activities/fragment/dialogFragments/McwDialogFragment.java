/*
 * Shows a popup whose title, message and up to three buttons are all read from the fragment's
 * argument bundle. show() adds the fragment through a transaction that still commits after the
 * host has saved its state, and onCreate picks a dialog theme with no window title. onCreateView
 * inflates the layout and fills it. A button appears only when both its label and its event
 * parcelable are present, and its click listener is built with this fragment and that event.
 * Cancelling the dialog dismisses it.
 */
package com.banking.bankinglibrary.activities.fragment.dialogFragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;

/**
 * A dialog fragment for showing MCW popups.
 */
public class McwDialogFragment extends DialogFragment {
    /**
     * Shows this McwDialogFragment into the given fragment manager.
     *
     * @param fragmentManager the fragment manager to show this McwDialogFragment into.
     */
    public final void show(final FragmentManager fragmentManager) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Container id 0 adds the fragment without placing it in any parent view, so it appears
        // only as its own dialog window. The tag lets other code look it up through the fragment
        // manager.
        transaction.add(0, this, "MCWDialogFragment");
        // commitAllowingStateLoss does not throw when the host has already saved its state. The
        // cost is that this add can be lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the window's title bar, so the only title shown is the layout's
        // own title view set up below.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Arguments must have been set before the view is created, or getArguments() is null here.
        // A key the caller left out reads as null, and that null hides the matching title or
        // button below.
        final String title = getArguments().getString("MCW_TITLE");
        final String message = getArguments().getString("MCW_MESSAGE");
        final String positiveButtonText = getArguments().getString("MCW_POSITIVE_LABEL");
        final DialogConfirmationEvent positiveEvent = getArguments().getParcelable("MCW_POSITIVE_EVENT");
        final String negativeButtonText = getArguments().getString("MCW_NEGATIVE_LABEL");
        final DialogRejectionEvent negativeEvent = getArguments().getParcelable("MCW_NEGATIVE_EVENT");
        final String neutralButtonText = getArguments().getString("MCW_NEUTRAL_LABEL");
        final DialogNeutralEvent neutralEvent = getArguments().getParcelable("MCW_NEUTRAL_EVENT");

        // attachToRoot is false because the dialog machinery attaches the returned view itself.
        final View result = inflater.inflate(R.layout.mcw_dialog_layout, container, false);

        //set up the title of the dialog
        final TextView titleView = result.findViewById(R.id.mcw_popup_title);
        // TextUtils.isEmpty treats null and blank alike, so a missing title removes the header
        // with GONE and leaves no empty gap.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }

        //set up the body text of the dialog
        final TextView messageView = result.findViewById(R.id.mcw_popup_text);
        // The message is not checked; a null message just leaves the text view empty.
        messageView.setText(message);

        //set up the negative button of the dialog
        final Button negativeButton = result.findViewById(R.id.mcw_popup_cancel_btn);
        // Both parts are required. A label with a null event still hides the button, so no click
        // can happen without an event to hand on. The same rule applies to the positive and
        // neutral buttons below.
        if (!TextUtils.isEmpty(negativeButtonText) && negativeEvent != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeButtonText);
            negativeButton.setClickable(true);
            negativeButton.setOnClickListener(new NegativeEventListener(this, negativeEvent));
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        //set up the positive button of the dialog
        final Button positiveButton = result.findViewById(R.id.mcw_popup_confirm_btn);
        if (!TextUtils.isEmpty(positiveButtonText) && positiveEvent != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonText);
            positiveButton.setClickable(true);
            positiveButton.setOnClickListener(new PositiveEventListener(this, positiveEvent));
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        //set up the neutral button of the dialog
        final Button neutralButton = result.findViewById(R.id.mcw_popup_neutral_btn);
        if (!TextUtils.isEmpty(neutralButtonText) && neutralEvent != null) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralButtonText);
            neutralButton.setClickable(true);
            neutralButton.setOnClickListener(new NeutralEventListener(this, neutralEvent));
        } else {
            neutralButton.setVisibility(View.GONE);
        }

        return result;
    }
}

/*
 * Shows the second-factor step of a P2P send: the contact's stored phone numbers, each tappable,
 * plus a row for typing a new number, or only the input field when the contact has none. A
 * submitted number is validated and stored in the P2P activity's shared state bundle as the
 * second-factor token, and the activity then refreshes its fragment. Back presses and invalid
 * input raise a non-cancelable "phone number required" dialog. Whether a new number is being typed
 * survives recreation through saved state; whether the dialog is up survives pause and resume
 * through a static flag.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.PhoneNumberEditText;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.bankinglibrary.utils.Utils;

import java.util.List;

import fonts.FontLoader;
import formatting.TokenFormatter;

/**
 * Asks for the contact's phone number as a second factor before money is sent.
 */
public class P2PSharedSecretFragment extends P2PBaseActivity {
    public P2PActivity p2pActivity;

    public P2PContactEntry contactEntry;

    public PhoneNumberEditText phoneNumberInput;

    public TextView additionalVerification;

    public TextView hintLine;

    public IFSButton submitButton;

    /**
     * True once the user chose to type a new number. It is saved in onSaveInstanceState and read
     * back in onActivityCreated, so the input stays open after recreation.
     */
    public boolean newNumberEntered;

    /**
     * Static, so shared by every instance; it is set when the dialog shows, cleared by the
     * dialog's dismiss listener, and read in onResume to show the dialog again.
     */
    public static boolean dialogShown;

    /**
     * Dialog currently on screen, kept so onPause can close it; null when none is showing.
     */
    private Dialog requiredDialog;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("NewNumberEntered", newNumberEntered);
    }

    @Override
    public final boolean onBackPressed() {
        showPhoneNumberRequiredDialog();
        return true;
    }

    public final void submitPhoneNumber() {
        String phoneNumber = phoneNumberInput.getText().toString();

        // Only a number passing Utils.isValidPhoneNumber is stored; any other text shows the
        // dialog instead.
        if (Utils.isValidPhoneNumber(phoneNumber)) {
            // The number goes under "SecondFactorToken" in the activity's fragmentStateBundle, and
            // the keyboard is hidden before the activity refreshes its fragment.
            Bundle bundle = p2pActivity.fragmentStateBundle;
            bundle.putString("SecondFactorToken", phoneNumber);
            p2pActivity.fragmentStateBundle = bundle;
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(phoneNumberInput.getWindowToken(), 0);
            p2pActivity.refreshFragment();
        } else {
            showPhoneNumberRequiredDialog();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hosting activity must be a P2PActivity, or this cast throws.
        p2pActivity = (P2PActivity) getActivity();
        p2pActivity.hideTabs();
        setViewState(0);

        phoneNumberInput = (PhoneNumberEditText) findViewById(R.id.newPhoneNumber);
        submitButton = (IFSButton) findViewById(R.id.Btn_Shared_Secret_Submit);
        additionalVerification = (TextView) findViewById(R.id.additional_verification);
        hintLine = (TextView) findViewById(R.id.hintline);
        phoneNumberInput.setFormattingRequired(true);

        phoneNumberInput.setOnEditorActionListener(new PhoneNumberEditorActionListener(this));

        submitButton.setOnClickListener(new SubmitClickListener(this));

        additionalVerification.setTypeface(FontLoader.getTypeface(11, appContext));
        hintLine.setTypeface(FontLoader.getTypeface(13, appContext));

        // The contact entry comes from the arguments under "p2p_key_send_contact_entry"; its id
        // looks up the full contact whose phone tokens fill the list.
        contactEntry = (P2PContactEntry) getArguments().get("p2p_key_send_contact_entry");

        // The saved flag is read only on recreation, so a fresh start keeps newNumberEntered
        // false.
        if (savedInstanceState != null) {
            newNumberEntered = savedInstanceState.getBoolean("NewNumberEntered");
        }

        String contactId = contactEntry.getId();
        List<P2PPhoneToken> tokens = getContactsContainer().getContact(contactId).getPhoneTokens();
        // A null token list counts as zero, so the no-token branch covers both cases.
        int numOfTokens = tokens == null ? 0 : tokens.size();

        if (numOfTokens != 0) {
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.phoneNumberLayout);
            linearLayout.setBackgroundResource(R.drawable.shared_secret_number_bg);
            TextView textView;
            View divider;
            // Each token becomes a styled row showing the formatted number, with its own click
            // listener, followed by a thin divider. With two tokens the layout gets row, divider,
            // row, divider, then the new-number row.
            for (P2PPhoneToken p2pPhoneToken : tokens) {
                textView = new TextView(getActivity());
                textView.setText(TokenFormatter.format(p2pPhoneToken.getPhoneNumber(), P2PContactTokenTypeEnum.PHONE_TOKEN));
                styleTokenView(textView);
                linearLayout.addView(textView);
                textView.setOnClickListener(new PhoneTokenClickListener(this));

                divider = new View(getActivity());
                float height = getResources().getDimension(R.dimen.separator_line_width);
                divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) height));
                divider.setBackgroundColor(Color.parseColor("#dd999999"));
                linearLayout.addView(divider);
            }
            final TextView newNumber = new TextView(getActivity());
            styleTokenView(newNumber);
            newNumber.setText(getString(R.string.p2p_enter_new_number));
            newNumber.setTextColor(Color.parseColor("#777777"));
            newNumber.setTextSize(18);
            linearLayout.addView(newNumber);
            newNumber.setOnClickListener(new NewNumberClickListener(this, newNumber));
            // After recreation with a new number in progress, the new-number row is hidden and the
            // input and submit button are shown again.
            if (newNumberEntered) {
                newNumber.setVisibility(View.GONE);
                phoneNumberInput.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
            }
        } else {
            // With no stored numbers, the input and submit button are shown at once and the hint
            // line switches text.
            phoneNumberInput.setVisibility(View.VISIBLE);
            submitButton.setVisibility(View.VISIBLE);
            hintLine.setText(R.string.p2p_shared_secret_line2_2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater wrapInflater = wrapInflater(inflater);
        rootView = wrapInflater.inflate(R.layout.p2p_shared_secret_layout, null);
        return rootView;
    }

    /**
     * Shared look for the token rows and the new-number row; the new-number row then overrides the
     * text color.
     */
    public final void styleTokenView(TextView tv) {
        tv.setTypeface(FontLoader.getTypeface(13, appContext));
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setTextSize(18);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setPadding(16, 16, 16, 16);
    }

    public final void showPhoneNumberRequiredDialog() {
        // Builds a fresh dialog on each call. Cancel goes to RequiredDialogCancelListener with
        // this fragment, while confirm only dismisses. Because the dialog is not cancelable,
        // neither back nor an outside touch closes it.
        final Dialog dialog = new Dialog(getActivity(), R.style.p2p_sendMoney_confirm_popup);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setCancelable(false);
        dialog.setTitle(R.string.p2p_phone_number_required_title);
        dialog.setContentView(R.layout.p2p_phone_number_required);
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_dialog_alert_holo_light);
        final TextView title = (TextView) (dialog.findViewById(android.R.id.title));
        // Lets a long title wrap over several lines.
        title.setSingleLine(false);

        // Cancel button
        final TextView cancelButton = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_cancel_btn);
        cancelButton.setTypeface(FontLoader.getTypeface(13, appContext));
        cancelButton.setOnClickListener(new RequiredDialogCancelListener(this, dialog));

        // Ok button
        final TextView confirmButton = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_confirm_btn);
        confirmButton.setTypeface(FontLoader.getTypeface(13, appContext));
        confirmButton.setOnClickListener(new DialogDismissListener(dialog));
        // Closed by either button, it is not shown again on resume.
        dialog.setOnDismissListener(d -> dialogShown = false);
        requiredDialog = dialog;
        dialog.show();
        dialogShown = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closes the window without clearing the flag, so onResume shows the dialog again.
        if (requiredDialog != null) {
            requiredDialog.setOnDismissListener(null);
            requiredDialog.dismiss();
            requiredDialog = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (dialogShown) {
            showPhoneNumberRequiredDialog();
        }
    }
}

/*
 * Reacts to edits of an amount or memo field in one of two modes, chosen by which constructor
 * built it. In bill-payment mode, beforeTextChanged saves the old text, and afterTextChanged
 * either puts that text back or asks the fragment to refresh its update button. It puts the text
 * back when the field is non-empty and BillPayManager.isValidInput rejects it. In deposit mode,
 * onTextChanged refreshes the fragment's row visibility. afterTextChanged then checks the parsed
 * amount against the fragment's static maximum. Above that maximum it warns and resets to "0.00";
 * otherwise it updates the front-image row.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import androidx.core.content.ContextCompat;
import app.banking.helpers.BillPayManager;
import app.banking.helpers.DeviceFeatures;
import app.theme.ColorResources;

/**
 * Watches an amount field. On a bill payment being edited (mFragment), it restores the previous
 * text when the new input is not accepted, and refreshes the update button otherwise. On an
 * amount entry screen (fragment), it checks the entered amount against maxDepositAmount after
 * each edit and resets it to "0.00" when it exceeds the maximum.
 */
public final class AmountTextWatcher implements TextWatcher
{
    /**
     * Text as it stood before the current edit, set in beforeTextChanged; a rejected edit is
     * rolled back to it.
     */
    public String mPreviousText;
    
    public final EditBillPaymentFragment mFragment;

    public final CheckDepositFragment fragment;

    private boolean mRestoring;
    
    public AmountTextWatcher(EditBillPaymentFragment fragment)
    {
        mFragment = fragment;
        this.fragment = null;
    }

    public AmountTextWatcher(CheckDepositFragment fragment) {
        this.mFragment = null;
        this.fragment = fragment;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        // The constructors set exactly one of the two fragment fields, so a null mFragment means
        // deposit mode.
        if (mFragment == null) {
            afterAmountEntryChanged(s);
            return;
        }
        if (mRestoring) {
            return;
        }
        String payeeAmount = s.toString();
        // Despite its name, this flag is true when the text is kept: either the field is empty or
        // isValidInput accepts the text. Non-empty text that isValidInput rejects makes it false,
        // and the rollback below runs.
        boolean invalidAmount = TextUtils.isEmpty(payeeAmount) || BillPayManager.isValidInput(payeeAmount);
        if (!invalidAmount)
        {
            // Flagged while restoring the amount field so that the replace does not run this
            // method's logic again.
            mRestoring = true;
            s.replace(0, s.length(), mPreviousText);
            mRestoring = false;
        }
        else
        {
            mFragment.updateButtonState();
        }
    }

    private void afterAmountEntryChanged(Editable s) {
        String amountString = s.toString();
        boolean resetAmount = false;
        // The maximum is parsed again on every edit. Float.parseFloat throws NumberFormatException
        // for non-numeric text, here and for the field value below.
        float  val = Float.parseFloat(CheckDepositFragment.maxDepositAmount.trim());
        float fieldVal;
        if (TextUtils.isEmpty(amountString)) {
            fieldVal = 0f;
        } else {
            // All whitespace is removed, not only at the ends, so " 1 250.00 " parses as 1250.0.
            amountString = amountString.trim().replaceAll("\\s", "");
            fieldVal = Float.parseFloat(amountString);
        }
        // Only a value strictly above the maximum is rejected. With a maximum of "500", 500.00
        // passes and 500.01 shows the toast and resets the field.
        if(val < fieldVal){
            Toast toast = Toast.makeText(fragment.getApplicationContext(), Utils.getLocalizedString(R.string.RDC_exceed_max_amount), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            resetAmount = true;
            // On phones, the front row is hidden again while no front image has been taken;
            // tablets leave it as it is.
            if (!fragment.frontImageTaken) {
                if (!DeviceFeatures.isTablet()) {
                    fragment.frontRow.setVisibility(View.GONE);
                }
            }
        } else {
            fragment.amountControl.setError(null);
            // A zero or empty amount counts as not entered.
            fragment.amountEntered = fieldVal > 0;
            // On tablets, a positive amount tints the front-image row with the button colour and
            // makes it clickable. A zero amount greys the row out and disables it.
            if (DeviceFeatures.isTablet()) {
                if (fieldVal > 0) {
                    int uiPrimaryColor = ColorResources.getButtonColor();
                    fragment.frontImageView.setColorFilter(uiPrimaryColor, PorterDuff.Mode.SRC_ATOP);
                    fragment.frontRow.setEnabled(true);
                    fragment.frontRow.setOnClickListener(fragment.frontRowClickListener);
                } else {
                    int uiTransparentColor = ContextCompat.getColor(fragment.appContext, R.color.app_bg_grey);
                    fragment.frontImageView.setColorFilter(uiTransparentColor, PorterDuff.Mode.SRC_ATOP);
                    fragment.frontRow.setEnabled(false);
                }
            }
        }
        // This runs after every edit, rejected or not. Whenever a non-default maximum is in use,
        // the limit text becomes visible once the user types.
        if (fragment.maxLimitText != null && !fragment.usesDefaultMaxAmount)
            fragment.maxLimitText.setVisibility(View.VISIBLE);
        // The reset comes last, after the toast and the row updates for the rejected value.
        if (resetAmount) {
            fragment.amountControl.setAmount("0.00");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Saves the text for the rollback in afterTextChanged. It runs on every edit, including
        // the replace made while restoring.
        mPreviousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Only deposit mode reacts here; bill-payment mode does all its work in afterTextChanged.
        if (fragment != null) {
            fragment.updateRowVisibility();
        }
    }
    
}

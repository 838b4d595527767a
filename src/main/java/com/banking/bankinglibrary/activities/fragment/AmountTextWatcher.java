package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.banking.helpers.BillPayManager;

/**
 * Text watcher that restores the previous text when the new input is not accepted,
 * and refreshes the update button otherwise.
 */
public final class AmountTextWatcher implements TextWatcher
{
    /**
     * Text from before the latest edit, captured in beforeTextChanged so that afterTextChanged can
     * put it back.
     */
    public String mPreviousText;
    
    public final EditBillPaymentFragment mFragment;
    
    public AmountTextWatcher(EditBillPaymentFragment fragment)
    {
        mFragment = fragment;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        String payeeAmount = s.toString();
        boolean invalidAmount = TextUtils.isEmpty(payeeAmount) || BillPayManager.isValidInput(payeeAmount);
        if (!invalidAmount)
        {
            // Removed while rewriting the memo field so that setText and append do not call this
            // method again.
            mFragment.memoEditText.removeTextChangedListener(this);
            mFragment.memoEditText.setText("");
            mFragment.memoEditText.append(mPreviousText);
            mFragment.memoEditText.addTextChangedListener(this);
        }
        else
        {
            mFragment.updateButtonState();
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        mPreviousText = s.toString();
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
}

/*
 * Keeps a PasswordResetFragment's confirm button in step with a text field by having the fragment
 * re-evaluate the button after every edit.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Responsibility: asks the fragment to update its confirm button state on
 * each text change.
 */
public final class ConfirmButtonWatcher implements TextWatcher
{
    public final PasswordResetFragment fragment;

    public ConfirmButtonWatcher(final PasswordResetFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(final Editable editable)
    { }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
    { }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
    {
        // onTextChanged fires after the new text is in place, so the fragment's check sees the
        // edited value; the other two callbacks do nothing.
        this.fragment.updateConfirmButtonState();
    }
}

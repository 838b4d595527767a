/*
 * Refreshes the PasswordResetFragment's password-rule indicators on every edit by handing it the
 * field's current text.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Responsibility: passes each text change to the fragment's password-rule
 * indicator update.
 */
public final class PasswordRuleIndicatorWatcher implements TextWatcher
{
    public final PasswordResetFragment fragment;

    public PasswordRuleIndicatorWatcher(final PasswordResetFragment fragment)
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
        // Sends the whole current text, so the indicators reflect the full value after each
        // keystroke or paste; the other two callbacks do nothing.
        this.fragment.updatePasswordRuleIndicators(s);
    }
}

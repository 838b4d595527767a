/*
 * Drives live validation of a new password: every edit in the watched field hands the current text
 * to the PasswordResetFragment's rule check.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Responsibility: passes each text change to the fragment's new-password
 * rule check.
 */
public final class NewPasswordRulesWatcher implements TextWatcher
{
    public final PasswordResetFragment fragment;

    public NewPasswordRulesWatcher(final PasswordResetFragment fragment)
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
        // Passes the full current text s, not just the changed span, so the rule check always sees
        // the whole value; the other two callbacks do nothing.
        this.fragment.checkNewPasswordRules(s);
    }
}

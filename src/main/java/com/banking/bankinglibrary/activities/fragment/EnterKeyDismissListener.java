/*
 * Editor action handler for the login screen that hides the soft keyboard attached to the user id
 * field's window when the Enter key comes in.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class EnterKeyDismissListener implements TextView.OnEditorActionListener {
    public final LoginFragment fragment;

    public EnterKeyDismissListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(final TextView textView,
                                        final int actionId,
                                        final KeyEvent event) {
        String unused = LoginFragment.TAG;
        final LoginFragment fragment = this.fragment;
        // The key event can be null for IME actions. Any exception from reading it, such as a
        // NullPointerException, falls to the catch block, which hides the keyboard anyway.
        try {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ((InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.userIdField.getWindowToken(), 0);
            }
        } catch (final Exception e) {
            ((InputMethodManager) fragment.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.userIdField.getWindowToken(), 0);

        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}

/*
 * Runs with the user name picked from the choose-user dialog. It records on the shared AppSession
 * whether the name is the primary user and puts the name into the masked user id field. It then
 * moves focus, drops the dialog reference and notifies the listener.
 */
package com.banking.bankinglibrary.activities.fragment;

import app.banking.helpers.LoginPreferenceKeys;

import kotlin.jvm.functions.Function1;
import events.AppSession;
import app.banking.helpers.CryptoUtils;

public final class SetMaskedTextCallback implements Function1 {
    public final LoginFragment fragment;

    public SetMaskedTextCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        String username = (String) obj;
        String unused = LoginFragment.TAG;
        final LoginFragment fragment = this.fragment;

        // The session counts as the primary user only when the chosen name equals the value stored
        // under LoginPreferenceKeys.getStoredUserKey(true).
        boolean isFullUname = Boolean.valueOf(username.equals(CryptoUtils.decryptStoredValue(LoginPreferenceKeys.getStoredUserKey(true))));
        AppSession.getInstance().isPrimaryUser = isFullUname;

        fragment.userIdField.setMaskedText(username);
        fragment.focusEmptyField();
        fragment.chooseUserDialog = null;

        final LoginFragment.LoginFragmentListener listener = fragment.listener;
        // The listener is optional, and without one the pick only updates the field, the focus and
        // the session.
        if (listener != null) {
            listener.onUserSelected();
        }

        return null;
    }
}

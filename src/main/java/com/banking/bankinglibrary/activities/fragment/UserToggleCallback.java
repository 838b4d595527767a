/*
 * Runs when one of two saved login users is chosen. It hides the switch-user button and shows the
 * kept user's decrypted name masked in the user id field. It then moves focus, drops the dialog
 * reference and sets to false the saved flag of the user it removed.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import app.banking.helpers.LoginPreferenceKeys;

import kotlin.jvm.functions.Function1;
import app.banking.helpers.CryptoUtils;
import app.banking.helpers.PrefsStore;

/**
 * Keeps one of two stored users. true keeps the entry under LoginPreferenceKeys.getStoredUserKey(true) and removes the other;
 * false does the opposite.
 */
public final class UserToggleCallback implements Function1 {
    public final LoginFragment fragment;

    public UserToggleCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object bigUser) {
        String maskedUsername;
        final LoginFragment fragment = this.fragment;
        fragment.switchUserButton.setVisibility(View.INVISIBLE);
        String bigUserKey = LoginPreferenceKeys.getStoredUserKey(true);
        String littleUserKey = LoginPreferenceKeys.getStoredUserKey(false);
        // The argument must be a Boolean, and a null one throws NullPointerException on unboxing.
        if ((Boolean) bigUser) {
            PrefsStore.removeKey(littleUserKey);
            maskedUsername = CryptoUtils.decryptStoredValue(bigUserKey);
            fragment.userIdField.setMaskedText(maskedUsername);
            fragment.focusEmptyField();
            fragment.chooseUserDialog = null;
            // Each branch writes false to the saved flag of the user it removed. Here it is
            // getUserSavedKey(false) after removing getStoredUserKey(false), and the other branch
            // uses getUserSavedKey(true).
            PrefsStore.putBoolean(LoginPreferenceKeys.getUserSavedKey(false), false);
            // Only the branch that keeps the LoginPreferenceKeys.getStoredUserKey(true) user sets BmaCurrentUser.
            PrefsStore.putBoolean("BmaCurrentUser", true);
        } else {
            PrefsStore.removeKey(bigUserKey);
            maskedUsername = CryptoUtils.decryptStoredValue(littleUserKey);
            fragment.userIdField.setMaskedText(maskedUsername);
            fragment.focusEmptyField();
            fragment.chooseUserDialog = null;
            PrefsStore.putBoolean(LoginPreferenceKeys.getUserSavedKey(true), false);
        }

        return null;
    }
}

package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import androidx.core.view.s_2;

import callbacks.FeedViewModel;
import app.banking.helpers.CryptoUtils;
import app.banking.helpers.PrefsStore;

/**
 * Keeps one of two stored users. true keeps the entry under s_2.E(true) and removes the other;
 * false does the opposite.
 */
public final class UserToggleCallback implements FeedViewModel {
    public final LoginFragment fragment;

    public UserToggleCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object bigUser) {
        String maskedUsername;
        final LoginFragment fragment = this.fragment;
        // The switch button is hidden in both branches, since only one stored user remains.
        fragment.switchUserButton.setVisibility(View.INVISIBLE);
        String bigUserKey = s_2.E(true);
        String littleUserKey = s_2.E(false);
        if ((Boolean) bigUser) {
            PrefsStore.removeKey(littleUserKey);
            maskedUsername = CryptoUtils.decryptStoredValue(bigUserKey);
            fragment.userIdField.setMaskedText(maskedUsername);
            fragment.focusEmptyField();
            fragment.chooseUserDialog = null;
            PrefsStore.putBoolean(s_2.B(false), false);
            // Only the branch that keeps the s_2.E(true) user sets BmaCurrentUser.
            PrefsStore.putBoolean("BmaCurrentUser", true);
        } else {
            PrefsStore.removeKey(bigUserKey);
            maskedUsername = CryptoUtils.decryptStoredValue(littleUserKey);
            fragment.userIdField.setMaskedText(maskedUsername);
            fragment.focusEmptyField();
            fragment.chooseUserDialog = null;
            PrefsStore.putBoolean(s_2.B(true), false);
        }

        return null;
    }
}

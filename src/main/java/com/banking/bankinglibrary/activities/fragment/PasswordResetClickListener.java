package com.banking.bankinglibrary.activities.fragment;

import android.view.View;

import com.banking.bankinglibrary.model.request.beans.ChangePasswordInfoObj;
import events.AppSession;
import app.banking.helpers.CryptoUtils;

public final class PasswordResetClickListener implements View.OnClickListener {
    public final PasswordResetFragment fragment;

    public PasswordResetClickListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The user id is kept encrypted in the session (as the sign-in stored it) and is decrypted
        // with the device id only for this request.
        String decryptWithDeviceId = CryptoUtils.decryptWithDeviceId(AppSession.getInstance().userName);
        // Argument order is user id, new password, then current password.
        this.fragment.loadBaseInfo(new ChangePasswordInfoObj(decryptWithDeviceId, this.fragment.newPasswordField.getText().toString(), this.fragment.currentPasswordField.getText().toString()));
    }
}

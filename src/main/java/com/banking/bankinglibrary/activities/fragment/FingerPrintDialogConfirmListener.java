/*
 * On confirm, clears the biometric preferences and resyncs the fingerprint switch. If a session is
 * active and the saved login mode was fingerprint_login, the user is sent to login; otherwise the
 * user stays on the settings screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import app.banking.helpers.LoginPreferenceKeys;

import com.banking.bankinglibrary.controller.BaseBankingFragment;
import app.fingerprint.FingerPrintController;
import app.banking.helpers.PrefsStore;

public final class FingerPrintDialogConfirmListener implements DialogInterface.OnClickListener
{

    public final FingerPrintSettingsFragment fragment;

    public FingerPrintDialogConfirmListener(FingerPrintSettingsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String biometricMethod = PrefsStore.getString(LoginPreferenceKeys.getLoginModeKey());
        // This is computed before clearBiometricPrefs runs, so it reflects the login mode as saved
        // before the clear.
        boolean turnedOffFingerPrintLogin = BaseBankingFragment.isSessionActive() && "fingerprint_login".equals(biometricMethod);
        FingerPrintController.getInstance();
        FingerPrintController.clearBiometricPrefs();
        fragment.updateSwitchState();

        if (BaseBankingFragment.isSessionActive() && turnedOffFingerPrintLogin)
        {
            fragment.navigateToLogin(false, false);
        }
    }
}

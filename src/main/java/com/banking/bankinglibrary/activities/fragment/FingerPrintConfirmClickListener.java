/*
 * Confirms turning fingerprint login off. It clears the stored biometric preferences and refreshes
 * the fragment's switch. It then sends the user to login only when a session is active and the
 * stored login mode was "fingerprint_login".
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

import com.banking.bankinglibrary.controller.BaseBankingFragment;

import app.fingerprint.FingerPrintController;
import app.banking.helpers.PrefsStore;

public final class FingerPrintConfirmClickListener implements DialogInterface.OnClickListener
{
	public final FingerPrintSettingsFragment fragment;

	public FingerPrintConfirmClickListener(FingerPrintSettingsFragment fingerPrintSettingsFragment) 
	{
		this.fragment = fingerPrintSettingsFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The login mode is read before clearBiometricPrefs runs, so the decision uses the mode
		// that was in effect before clearing.
		String string = PrefsStore.getString(app.banking.helpers.LoginPreferenceKeys.getLoginModeKey());
		
		boolean sessionActive = BaseBankingFragment.isSessionActive();
		boolean isActive = "fingerprint_login".equals(string);
		
		boolean active = sessionActive && isActive;
		FingerPrintController.getInstance().clearBiometricPrefs();
		this.fragment.updateSwitchState();
		if(BaseBankingFragment.isSessionActive() && active)
			this.fragment.navigateToLogin(false, false); 
	}
}

package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and updates the quick balance switch state.
 */
public final class QuickBalanceDismissListener implements DialogInterface.OnClickListener {

	public final QuickBalanceSettingsFragment fragment;

	/**
	 * @param fragment quick balance settings fragment
	 */
	public QuickBalanceDismissListener(QuickBalanceSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before the switch is updated, so the switch state is refreshed
		// after the dialog closes.
		dialog.dismiss();
		int defaultValue = QuickBalanceSettingsFragment.DEFAULT_VALUE;
		fragment.updateSwitchState();
	}

}

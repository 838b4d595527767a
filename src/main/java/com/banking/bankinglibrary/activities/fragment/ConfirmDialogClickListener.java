package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;

/**
 * Forwards the dialog click to the {@link TotpPromptFragment}.
 *
 */
public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Initializes a new instance of {@link ConfirmDialogClickListener} class
	 * with fragment as parameter.
	 *
	 * @param totpFrag
	 *            object of {@link TotpPromptFragment} Class.
	 */
	public ConfirmDialogClickListener(final TotpPromptFragment totpFrag) {
		fragment = totpFrag;
	}

	/** The fragment. */
	public final TotpPromptFragment fragment;

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The button index is ignored, so every button this listener is set on confirms leaving
		// the screen, which reloadContent does by returning to login.
		fragment.reloadContent();
	}
}

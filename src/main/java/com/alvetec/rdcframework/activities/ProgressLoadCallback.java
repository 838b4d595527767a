/*
 * LoadCallback forwards each loaded-deposit report here before redrawing the row, so the dialog
 * ends whatever the deposit's id or status.
 */
package com.alvetec.rdcframework.activities;

import com.alvetec.rdcframework.network.LoadDepositTask;

import dialog.ProgressDialog;

/**
 * Closes the progress dialog shown while a deposit is loaded.
 */
public final class ProgressLoadCallback implements LoadDepositTask.Callback {

	public final ProgressDialog progressDialog;

	public ProgressLoadCallback(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	@Override
	public void onDepositLoaded(long depositId, String status) {
		// Dismissing only while showing lets repeated reports arrive harmlessly.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}

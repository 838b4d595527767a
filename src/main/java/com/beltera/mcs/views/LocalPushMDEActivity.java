/*
 * Shows a two-button screen, reads a boolean launch extra and, on finishing, either restarts the
 * landing page in a fresh task or returns a result code to its caller. The buttons get listener
 * objects built with this activity and a numeric code, and the public static invoke methods give
 * other classes access to the private finish and dialog methods. The help dialog is made on first
 * use and kept in a field for reuse.
 */
package com.beltera.mcs.views;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.banking.bankinglibrary.activities.ActivityClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.AppStateUtils;

public class LocalPushMDEActivity extends BaseActivity {

    /** The help dialog shown while the screen waits (a dialog of its own, not a progress dialog). */
    private android.app.Dialog progressDialog;

	/**
	 * Stays false unless the launching intent has extras; then it takes that boolean, which is
	 * false when the key is absent.
	 */
	boolean openedFromPush = false;

	@Override
	public void initialize() {
		Object systemService = getSystemService(IntKeyXorDecoder.decode(1645, "!/6?$&\f=;0;9-?)"));
		setContentLayout(((LayoutInflater)systemService).inflate(R.layout.layout_local_push_mde, null));

		if(getIntent() != null && getIntent().getExtras() != null) {
            openedFromPush = getIntent().getExtras().getBoolean(IntKeyXorDecoder.decode(993 / 164, "otN{ef@]@"));
        }

		Button lbl_search = (Button) findViewById(R.id.button_option_1);
		Button secondOptionButton = (Button) findViewById(R.id.button_option_2);
		lbl_search.setOnClickListener(new ActivityClickListener(this,13));

		secondOptionButton.setOnClickListener(new LoginActionClickListener(this,1));
	}

	@Override
	public void setupViews() {

	}

	private void showProgressDialog(View v){
		// Built only once, so later calls reshow the same dialog, which back presses and outside
		// touches cannot dismiss.
		if (progressDialog == null) {
            LocationServiceHelpDialog dialog = new LocationServiceHelpDialog(this, true);
			progressDialog = dialog;

			dialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	private void finishWithResult(View v){

		// Opened from a push while the foreground flag is unset, the landing page starts in a new
		// task that clears the old one; otherwise the caller gets result 0x65, which is 101.
		// Either way this activity then finishes.
		if (openedFromPush && !AppStateUtils.readForegroundFlag(this)) {
			Intent intent = new Intent(this, LandingPageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			setResult(0x65);
		}
		finish();

	}

	public static void invokeFinishWithResult(LocalPushMDEActivity instance, View v) {
		instance.finishWithResult(v);
	}

	public static void invokeShowProgress(LocalPushMDEActivity instance, View v) {
		instance.showProgressDialog(v);
	}

}

/*
 * Base for the check-deposit screens. Captured front and back images are kept in static Bitmaps
 * and byte arrays shared across screens, selected by type 1001 for the front and 1002 for the
 * back. resetCapture clears both sides and the deposit fragment's state. restartApp clears only
 * the bitmaps and that state. createDialog supplies the cancel confirmation (207) and
 * out-of-memory (200) dialogs, both of which can end in a reset. A camera result of 10004 for
 * request 10003 times the session out; any other result refreshes the session timer.
 */
package com.banking.bankinglibrary.controller;

import app.banking.helpers.SessionTimer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.RDCGetStartedActivity;
import com.banking.bankinglibrary.activities.fragment.CheckDepositFragment;
import com.banking.bankinglibrary.utils.Utils;

public abstract class RdcBaseActivity extends BaseBankingFragment {

	
	/**
	 * Static, so a capture made on one screen stays readable on the next until one of the clear
	 * methods nulls it.
	 */
	public static Bitmap frontImage = null;
	public static Bitmap backImage = null;
	
	public static boolean isFrontCaptureAllowed = true;
	public static boolean isBackCaptureAllowed  = true;
	public static boolean isPreviewAllowed      = true;
	
	/**
	 * Type 1001 clears the front and 1002 the back; any other value leaves both.
	 */
	public static void clearBitmap(int type) {
		if (type == 1001) {
			if (frontImage != null) { frontImage = null; }
		} else if (type == 1002) {
			if (backImage != null) { backImage = null; }
		}
	}
 
	/**
	 * Returns null for an unknown type or a side not yet captured.
	 */
	public static Bitmap getBitmap(int type) {
		Bitmap bmp = null;
		if (type == 1001) {
			bmp  = frontImage;
		} else if (type == 1002) {
			bmp  = backImage;
		}
		return bmp;
	}
	
	public static byte[] frontImageBytes     = null;
	public static byte[] backImageBytes      = null;
	public static byte[] thumbnailBytes      = null;
	public static byte[] previewBytes        = null;
	
	/**
	 * Uses the same keys as clearBitmap; thumbnailBytes and previewBytes are not touched here.
	 */
	public static void clearBytes(int type) {
		if (type == 1001) {
			frontImageBytes = null;
		} else if (type == 1002) {
			backImageBytes = null;
		}
	}
	
	
	@Override
	public void restartApp() {
		// Drops both bitmaps and the deposit fragment's state before the base restart runs.
		clearBitmap(1002);
		clearBitmap(1001);
		CheckDepositFragment.resetState();
		super.restartApp();
	}

	/**
	 * Drops the captured images and bytes of both sides. Screens that keep more capture state
	 * (the deposit form) override this.
	 */
	public void resetCaptureState() {
		clearBitmap(1001);
		clearBitmap(1002);
		clearBytes(1001);
		clearBytes(1002);
	}

	/**
	 * The camera (request 10003) closed with 10004, the result it sets when the session timed out
	 * there: this screen times out as well.
	 */
	protected void handleResult() {
		onSessionTimeout();
	}

	public final void resetCapture() {
		// resetCaptureState can be overridden, so the explicit clears below still leave both sides
		// empty whatever an override does.
		resetCaptureState();
		dismissDialog();
        CheckDepositFragment.resetState();
		clearBitmap(1002);
		clearBitmap(1001);
		clearBytes(1002);
		clearBytes(1001);
	}

	@Override
	public Dialog createDialog(int id) {
		switch (id) {
			// confirm cancelling the deposit
			case 207: {
				AlertDialog.Builder confirm = new AlertDialog.Builder(getActivity());
				confirm.setMessage(Utils.P(R.string.RDC_cancel_text))
						.setTitle(Utils.P(R.string.AlertTitle_Confirmation))
						.setCancelable(false).setPositiveButton(
								R.string.AlertButton_Yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										resetCapture();
									}
								}).setNegativeButton(
								R.string.AlertButton_No,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dismissDialog();
									}
								});
				AlertDialog alert = confirm.create();
				return alert;
			}

			// out of memory
			case 200: {
				AlertDialog.Builder confirm = new AlertDialog.Builder(getActivity());

				confirm.setTitle(Utils.P(R.string.AlertTitle_Error))
					   .setIcon(R.drawable.icon_dialog_alert_holo_light)
					   .setCancelable(true)
					   .setMessage(R.string.out_of_memory)
					   .setPositiveButton(
								R.string.AlertButton_OK,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
											returnToGetStarted();
										}
								});
				AlertDialog alert = confirm.create();
				return alert;
			}

			default: {
				// Any other id falls through to the base dialogs.
				return super.createDialog(id);
			}
		}
	}

	public final void returnToGetStarted() {
		// Clears before leaving, so the start screen begins with no capture.
		resetCapture();
		Intent rdcIntent = new Intent(getApplicationContext(),
				RDCGetStartedActivity.class);
		rdcIntent.putExtra("KEY_USER_REGISTERED", false);
		// CLEAR_TOP brings a running get-started screen forward and closes the screens above it,
		// with KEY_USER_REGISTERED set to false.
		rdcIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(rdcIntent);
	    finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: request 10003 with any other result, such as RESULT_OK, takes the
        // else branch and counts as activity.
        if(resultCode == 10004 && requestCode == 10003){
            handleResult();
        }else {
            // Returning from another screen restarts the session countdown and stamps the current
            // time as the last activity.
            SessionTimer.getInstance().resetTimer();
            SessionTimer.getInstance().resetElapsed();
            SessionTimer.getInstance().lastActivity = System.currentTimeMillis();
        }
		// The base handler runs after either branch.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

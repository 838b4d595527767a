/*
 * Opens a full-screen camera screen whose layout is loaded only once camera permission is held.
 * onCreate asks for the permission with request code 4, and if the helper returns true the layout
 * is set at once. Otherwise onRequestPermissionsResult, matching that same code, either sets the
 * same layout or shows a denied dialog.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Window;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers.PermissionHelper;

public class CameraActivity extends IFSActivityController{
	
    @Override
    public final int getNavigationIndex() {
        return 6;
    }

	/**
	 * The empty override stops the base class's asset theming from running for this screen.
	 */
	@Override
	public final void applyThemeForAsset() {
		//Explicitly do nothing
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is added, so this comes before
		// super.onCreate and the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		if (PermissionHelper.requestPermissionFromActivity("android.permission.CAMERA", 4, this)) {
			titleBarHelper.setElevationEnabled(false);
			setContentWithFragments(R.layout.rdc_camera_activity, new int[]{R.id.fragment_rdccamera}, false);
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 4:
				// Every requested permission must be granted; if any is denied, this path sets no
				// layout and shows only the dialog.
				if (PermissionHelper.isAllGranted(grantResults)) {
					titleBarHelper.setElevationEnabled(false);
					setContentWithFragments(R.layout.rdc_camera_activity, new int[]{R.id.fragment_rdccamera}, false);
				} else {
					PermissionHelper.showPermissionDeniedDialog(this, R.string.camera_permission_explanation_title, R.string.error_camera_permission_denied, true);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
}

package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The online registration (enrolment) screen that the login screen's sign-up button opens; it
 * hosts RegistrationFragment.
 */
public class RegistrationActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWithFragments(R.layout.registration_activity_layout, new int[]{R.id.registration_fragment}, false);
		titleBarHelper.setTitle(Utils.getLabel("SignUp"));
	}
}

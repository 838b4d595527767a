/*
 * Hosts the check deposit confirmation fragment under the success screen title. It does no up
 * arrow or logout setup of its own.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class CheckDepositConfirmationActivity extends IFSActivityController {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        titleBarHelper.setTitleRes(R.string.terminal_success_screen_title);
        setContentWithFragments(R.layout.rdc_checkdepositconfirmation_activity, new int[]{R.id.fragment_rdccheckdepositconfirmation}, false);
        
	}
           
}

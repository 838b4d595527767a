package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Step of MFA secure login where the user enters the code sent by text or call.
 */
public class MFAVerifyCodeActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back is turned off and the no-back home icon is used, like the other MFA steps.
        titleBarHelper.setBackEnabled(false);
        titleBarHelper.setHomeIcon(R.drawable.drawer_no_back_icon);
        titleBarHelper.setTitle(Utils.getString(R.string.mfa_secure_login));
        setContentWithFragments(R.layout.mfa_verify_code_activity, new int[] {
                R.id.fragment_mfaVerifyCode}, false);
    }
}

package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Explains, during MFA secure login, what a user who cannot reach any number on file can do.
 */
public class MFASecurityInfoActivity extends IFSActivityController {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back is turned off and the no-back home icon is used, like the other MFA steps.
        titleBarHelper.setBackEnabled(false);
        titleBarHelper.setHomeIcon(R.drawable.drawer_no_back_icon);
        titleBarHelper.setTitle(Utils.getString(R.string.mfa_secure_login));
        setContentWithFragments(R.layout.mfa_security_info_activity, new int[] {
                R.id.fragment_mfaSecurityInfo}, false);
    }
}

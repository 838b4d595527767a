package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

/**
 * What the steps of MFA secure login share: back turned off with the no-back home icon, the
 * secure login title, and their layout with its one fragment.
 */
public abstract class MFAStepActivity extends IFSActivityController {

    private final int layoutId;
    private final int fragmentId;

    protected MFAStepActivity(int layoutId, int fragmentId) {
        this.layoutId = layoutId;
        this.fragmentId = fragmentId;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBarHelper.setBackEnabled(false);
        titleBarHelper.setHomeIcon(R.drawable.drawer_no_back_icon);
        titleBarHelper.setTitle(Utils.getString(R.string.mfa_secure_login));
        setContentWithFragments(layoutId, new int[] {fragmentId}, false);
    }
}

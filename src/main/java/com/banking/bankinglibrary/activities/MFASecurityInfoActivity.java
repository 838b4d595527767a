package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Explains, during MFA secure login, what a user who cannot reach any number on file can do.
 */
public class MFASecurityInfoActivity extends MFAStepActivity {
    public MFASecurityInfoActivity() {
        super(R.layout.mfa_security_info_activity, R.id.fragment_mfaSecurityInfo);
    }
}

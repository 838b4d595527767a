package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.R;

/**
 * Step of MFA secure login where the user enters the code sent by text or call.
 */
public class MFAVerifyCodeActivity extends MFAStepActivity {
    public MFAVerifyCodeActivity() {
        super(R.layout.mfa_verify_code_activity, R.id.fragment_mfaVerifyCode);
    }
}

package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Shows that an SSO page could not be opened (SSOErrorFragment), under the page's title; the
 * intent's KEY_SSO_LOGOUT_VISIBILITY and KEY_SSO_FINISH_ACTIVITY tell the fragment whether to offer
 * logout and whether back closes the screen.
 */
public class SSOErrorActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE");
        if (!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }
        setContentWithFragments(R.layout.sso_error_activity, new int[]{R.id.fragment_sso_error}, false);
    }
}

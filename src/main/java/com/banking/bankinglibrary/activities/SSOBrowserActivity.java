package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Hosts the in-app browser of the SSO pages (SsoBrowserFragment). The page, its title and its
 * request headers come in the intent: KEY_SSO_REQUEST_URL, KEY_SSO_WEBVIEW_TITLE,
 * KEY_SSO_REQUEST_HEADER and KEY_SSO_ID.
 */
public class SSOBrowserActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page's title is the screen's title when the launcher gave one.
        String title = getIntent().getStringExtra("KEY_SSO_WEBVIEW_TITLE");
        if (!TextUtils.isEmpty(title)) {
            actionBarWrapper.setTitle(title);
        }
        setContentWithFragments(R.layout.sso_browser_activity, new int[]{R.id.fragment_sso_browser}, false);
    }
}

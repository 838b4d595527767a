/*
 * Receives an incoming link, routes quick links according to the session, and always finishes
 * itself afterwards. For a logged-in user, a link with a page id is handled at once. A link
 * without one marks the session as pending, starts analytics, then saves and fetches the link.
 * Without a login, the link is stored as JSON with the current time and the login screen is
 * opened.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import app.banking.helpers.AccountLabelFormatter;
import app.banking.helpers.PrefsStore;
import app.banking.helpers.QuickLinkHandler;
import app.banking.helpers.QuickLinkUtils;
import app.banking.helpers.TimedToken;
import navigation.DefaultRouter;
import routing.RouterInterface;
import events.AppSession;
import tracking.AnalyticsTracker;

import java.util.Objects;

public class AppLinkActivity extends AppLinkActivityBase {

    public RouterInterface router = new DefaultRouter();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Uri uri = getIntent().getData();
        Objects.toString(uri);
        Utils.isDebugBuild();

        QuickLinkHandler deepLinkHandler = new QuickLinkHandler(this);

        if (QuickLinkHandler.isQuickLinkUri(getIntent().getData())) {
            if (AppSession.getInstance().isLoggedIn) {
                // An empty page id means the link has to be fetched before it can be routed;
                // AppLinkNetworkListener receives the result.
                if (TextUtils.isEmpty(QuickLinkUtils.getPageIdForLink(getIntent().getData()))) {
                    AppSession.getInstance().appLinkPending = true;
                    AnalyticsTracker.startSession(this);
                    AccountLabelFormatter.saveAppLink(getIntent().getData());
                    AccountLabelFormatter.fetchAppLink(getIntent().getData(), new AppLinkNetworkListener(this));
                } else {
                    deepLinkHandler.handleQuickLink(this, getIntent().getData());
                }
            } else {
                // Remember the link so it can be opened after login.
                final String deepLinkUrl = getIntent().getData().toString();
                // The link is stored with the current time under LAST_UNAUTHORISED_APP_LINK, and
                // each new one overwrites the last.
                final TimedToken lastUnauthorisedAppLink = new TimedToken(deepLinkUrl, System.currentTimeMillis());
                PrefsStore.putString("LAST_UNAUTHORISED_APP_LINK", new Gson().toJson(lastUnauthorisedAppLink));
                final Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        } else {
            Objects.toString(uri);
            Utils.isDebugBuild();
        }
        // Finishing on every path keeps this activity out of the back stack.
        finish();
    }
}

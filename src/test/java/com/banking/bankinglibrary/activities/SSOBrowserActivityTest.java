/*
 * Opens partner pages in the app's browser screen against the local bank server, and checks both
 * how they open and how their script bridges answer. Tests that need an SSO entry put one into
 * NavigationManager.itemMap after prepare and pass its id as KEY_SSO_ID, which decides the bridge
 * and domains the screen uses. The @After hook resets that navigation. Bridges answer by
 * evaluating script in the web view, so each test waits for the last evaluated script to change
 * and then matches it.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.navigation.SsoBrowserLauncher;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.item.SSOItem;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.webinterface.EntrustCardProvisioningJSInterface;
import com.banking.bankinglibrary.webinterface.PushNotificationWebInterface;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BankServer;

/**
 * Partner pages open in the app's browser, and the pages' script bridges answer
 * the page's calls back in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SSOBrowserActivityTest {

    /** The navigation set up here is not the signed-in user's: the next use reads it again. */
    @After
    public void forgetNavigation() {
        // Runs after every test, failing ones included.
        NavigationManager.reset();
    }

    /** With no Custom Tabs browser on the device the launcher opens the page in the app. */
    @Test
    public void launcherOpensThePageInTheAppBrowser() throws Exception {
        String page = BankServer.baseUrl() + "/sso/rewards";
        SSOErrorActivity host = Robolectric.buildActivity(SSOErrorActivity.class).setup().get();

        SsoBrowserLauncher.launchSso(host, null, page, "Rewards", "navigation_screen", null);
        // Advances the main looper by two seconds, running work the launcher posted with a delay,
        // before the started intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(SSOBrowserActivity.class.getName(), browser.getComponent().getClassName());

        SSOBrowserActivity screen = Robolectric.buildActivity(SSOBrowserActivity.class, browser).setup().get();
        WebView web = screen.findViewById(R.id.sso_browser);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** The card page of an SSO entry with the card-provisioning SDK asks for the wallets. */
    @Test
    public void cardPageLearnsTheWalletsAndEmptyCardDataIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // prepare runs before the entry is added, and the entry's key matches the KEY_SSO_ID extra
        // so the screen finds its SDK list.
        NavigationManager.prepare();
        NavigationManager.itemMap.put("cardControls", new Gson().fromJson(
                "{\"id\":\"cardControls\",\"type\":\"SSO\",\"sdks\":[{\"id\":\"EntrustCardMgmt\"}]}",
                SSOItem.class));
        Intent open = new Intent(app, SSOBrowserActivity.class).putExtra("KEY_SSO_ID", "cardControls")
                .putExtra("KEY_SSO_REQUEST_URL", BankServer.baseUrl() + "/sso/cards");
        SSOBrowserActivity screen = Robolectric.buildActivity(SSOBrowserActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.sso_browser);
        // The cast checks that the bridge registered under the name Android is the
        // card-provisioning one chosen for this entry.
        EntrustCardProvisioningJSInterface bridge =
                (EntrustCardProvisioningJSInterface) shadowOf(web).getJavascriptInterface("Android");

        bridge.initialize();
        // String.valueOf turns a null last script into the text "null", so the wait can check
        // before any script has run.
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("initializationComplete"));
        // The event's detail is an empty list, so the page learns that no wallets are available
        // here.
        assertEquals("window.dispatchEvent(new CustomEvent('initializationComplete', { detail: [] }));",
                shadowOf(web).getLastEvaluatedJavascript());

        // Empty card data must get an error event back; the wait matches on the code that the
        // error script carries.
        bridge.returnCardOpaqueData("");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("3004"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(),
                shadowOf(web).getLastEvaluatedJavascript().startsWith("window.dispatchEvent(new CustomEvent('error'"));
    }

    /** A card pushed to a wallet that the device hasn't listed gets the page an error, not a crash. */
    @Test
    public void cardPushedToAnUnlistedWalletGetsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationManager.prepare();
        NavigationManager.itemMap.put("cardControls", new Gson().fromJson(
                "{\"id\":\"cardControls\",\"type\":\"SSO\",\"sdks\":[{\"id\":\"EntrustCardMgmt\"}]}",
                SSOItem.class));
        Intent open = new Intent(app, SSOBrowserActivity.class).putExtra("KEY_SSO_ID", "cardControls")
                .putExtra("KEY_SSO_REQUEST_URL", BankServer.baseUrl() + "/sso/cards");
        WebView web = Robolectric.buildActivity(SSOBrowserActivity.class, open).setup().get().findViewById(R.id.sso_browser);
        EntrustCardProvisioningJSInterface bridge =
                (EntrustCardProvisioningJSInterface) shadowOf(web).getJavascriptInterface("Android");

        // Unlike the previous test, no initialize call comes before the push.
        bridge.pushCard("4111", "Google Pay");
        waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("3007"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(),
                shadowOf(web).getLastEvaluatedJavascript().startsWith("window.dispatchEvent(new CustomEvent('error'"));
    }

    /** The push-destination page asks for the marketing state and to delete a destination. */
    @Test
    public void pushPageGetsPulsateStateAndCannotDeleteAnotherDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, SSOBrowserActivity.class)
                .putExtra("KEY_SSO_REQUEST_URL", BankServer.baseUrl() + "/sso/alerts");
        SSOBrowserActivity screen = Robolectric.buildActivity(SSOBrowserActivity.class, open).setup().get();
        WebView web = screen.findViewById(R.id.sso_browser);
        // The push bridge is built directly on the screen's web view and activity, so its answers
        // are evaluated in that page.
        PushNotificationWebInterface bridge = new PushNotificationWebInterface(web, screen);

        bridge.getPulsateStatus();
        // Idling lets the answer posted to the main thread reach the web view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pattern accepts exactly one of three quoted states inside the page's status
        // callback.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(),
                shadowOf(web).getLastEvaluatedJavascript().matches("returnPulsateStatus\\('(disabled|active|inactive)'\\)"));

        bridge.deletePushDestination("another-device");
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting a destination that isn't this device's is answered with false.
        assertEquals("deletePushDestinationComplete(false)", shadowOf(web).getLastEvaluatedJavascript());
    }

    /** An SSO entry that names its domains keeps the sites of others out of its page with the script bridges. */
    @Test
    public void siteOutsideTheEntryDomainsStaysOutOfTheBridgedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationManager.prepare();
        NavigationManager.itemMap.put("wallet", new Gson().fromJson("{\"id\":\"wallet\",\"type\":\"SSO\",\"sdks\":"
                + "[{\"id\":\"FISDigitalPayments\",\"whitelistDomains\":[\"127.0.0.1\"]}]}", SSOItem.class));
        Intent open = new Intent(app, SSOBrowserActivity.class).putExtra("KEY_SSO_ID", "wallet")
                .putExtra("KEY_SSO_REQUEST_URL", BankServer.baseUrl() + "sso/cards");
        WebView web = Robolectric.buildActivity(SSOBrowserActivity.class, open).setup().get().findViewById(R.id.sso_browser);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // false lets the web view load the page itself; true keeps a site outside the listed
        // domains out of the bridged page.
        assertFalse(client.shouldOverrideUrlLoading(web, pageRequest(BankServer.baseUrl() + "sso/rewards")));
        assertTrue(client.shouldOverrideUrlLoading(web, pageRequest("https://elsewhere.example/")));
    }

    private static WebResourceRequest pageRequest(String url) {
        // A minimal main-frame GET with a gesture, no redirect and no headers; only the URL
        // differs between calls.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 seconds in
        // all; the sleep gives work on other threads time to post back. The method returns quietly
        // if the condition never holds, leaving the assertion after it to fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}

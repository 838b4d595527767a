package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.AdaptiveConversionFragment;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankServer;

/** A login of the former online banking is converted on the bank's page before it signs in. */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveConversionTest {

    @Test
    public void legacyLoginConvertedOnTheBanksPageSignsIn() throws Exception {
        Intent next = SignIn.signIn("lee.grant", "Oak#1999");
        assertEquals(AdaptiveConversionActivity.class.getName(), next.getComponent().getClassName());

        AdaptiveConversionActivity conversion = Robolectric.buildActivity(AdaptiveConversionActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, conversion.findViewById(R.id.sso_browser).getVisibility());
        AdaptiveConversionFragment page = (AdaptiveConversionFragment) conversion.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_adaptive_conversion);

        // the web view posts the login to the bank's page, which converts it and hands it back
        HttpURLConnection post = (HttpURLConnection) new URL(page.urlString).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("userid=" + page.encryptedUserId + "&password=" + page.encryptedPassword).getBytes(StandardCharsets.UTF_8));
        }
        String done = post.getHeaderField("Location");
        assertTrue(done, done.startsWith("cma://usp-adaptive-conversion/success"));
        assertFalse(BankServer.data().users.get("lee.grant").legacy);
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, done));

        // the converted login signs in: a new device does the second factor, then the accounts open
        Intent confirm = SignIn.nextScreen(conversion);
        assertEquals(MFAConfirmIdActivity.class.getName(), confirm.getComponent().getClassName());
        // one confirm screen: the login screen left under the conversion opens none
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent accounts = SignIn.answerText(confirm, "lee.grant");
        assertEquals(SignIn.accountsScreen().getName(), accounts.getComponent().getClassName());
    }
}

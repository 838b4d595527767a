/*
 * Posts two check pictures straight to the bank's deposit images endpoint, then follows the
 * deposit entry into the deposit screen's history tab, opens the first row and checks its detail
 * and full-size picture. A second test opens the deposit screen twice with the same intent and
 * checks that, once the history is cached in the session, the second screen shows it with the
 * spinner hidden. Both need a prior sign-in for the session's ids. Both poll with SignIn.step and
 * next(), because the screens start things only after work finishes.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import events.AppSession;
import server.BankServer;

/**
 * The deposits the bank holds show in the history tab of the deposit screen, each row led by
 * its amount; one opens with its amount, status and the picture of the check, which opens full size.
 */
@RunWith(RobolectricTestRunner.class)
public class RDCCheckHistoryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void depositOpensFromTheHistory() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        String account = BankServer.data().users.get("alex.morgan").accounts.get(0).id;
        // The two posts differ only in the XML root element. Both carry 80.25, so the first
        // history row shows that amount whichever of them it is.
        deposit(account, "<checkImage><amount>80.25</amount><imageData>" + picture() + "</imageData></checkImage>");
        deposit(account, "<depositCheck><amount>80.25</amount><imageData>" + picture() + "</imageData></depositCheck>");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        // For this user the entry moves on to the deposit screen by itself, and next() hands over
        // the intent it started.
        Activity screen = Robolectric.buildActivity(DepositCheckActivity.class, next(entry)).setup().get();
        ((ViewPager) screen.findViewById(R.id.check_deposit_view_pager)).setCurrentItem(1);
        ListView history = screen.findViewById(R.id.list_check_history);
        // Polls up to 150 steps until the history list has an adapter with rows; if it never does,
        // the getView call below fails.
        for (int i = 0; i < 150 && (history.getAdapter() == null || history.getAdapter().isEmpty()); i++) {
            SignIn.step();
        }

        View row = history.getAdapter().getView(0, null, history);
        // A "|" ends the row's first text piece, so requiring "$80.25|" makes the amount that
        // whole piece: "$80.250" would not pass. The message shows the row's text on failure.
        assertTrue(SignIn.text(row), SignIn.text(row).startsWith("$80.25|"));
        history.performItemClick(row, 0, 0);
        Activity detail = Robolectric.buildActivity(RDCHistoryDetailActivity.class, next(screen)).setup().get();
        ImageView picture = detail.findViewById(R.id.Img_checkImage);
        SignIn.run(() -> picture.getDrawable() != null); // the bank sends the check's picture on its own thread

        assertEquals("$80.25", ((TextView) detail.findViewById(R.id.rdc_deposit_amount_value)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.Img_checkImage).getVisibility());
        assertTrue("the detail shows no picture of the check", picture.getDrawable() != null);
        detail.findViewById(R.id.Img_checkImage).performClick();
        assertEquals(RDCHistoryDetailFullImageActivity.class.getName(), next(detail).getComponent().getClassName());
    }

    /** History fetched once shows again from the cache, with no spinner left over it. */
    @Test
    public void cachedHistoryShowsWithoutTheSpinner() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Activity entry = Robolectric.buildActivity(RDCGetStartedActivity.class,
                new Intent(app, RDCGetStartedActivity.class)).setup().get();
        Intent deposits = next(entry);
        Robolectric.buildActivity(DepositCheckActivity.class, deposits).setup();
        // Waits until the fetched history is held in the session under the container's class name;
        // this is the cache the second screen reads.
        SignIn.run(() -> AppSession.getInstance().getDataContainer(RDCTransactionDataContainer.class.getName()) != null);

        Activity again = Robolectric.buildActivity(DepositCheckActivity.class, deposits).setup().get();
        ((ViewPager) again.findViewById(R.id.check_deposit_view_pager)).setCurrentItem(1);
        // This is checked right after switching page, with no waiting, so the spinner must already
        // be hidden when the cached list shows.
        assertEquals(View.GONE, again.findViewById(R.id.transactionPBar).getVisibility());
    }

    /** Sends one picture of a check to the bank, as the deposit screen does. */
    private static void deposit(String account, String xml) throws Exception {
        AppSession session = AppSession.getInstance();
        HttpURLConnection post = (HttpURLConnection) new URL(BankServer.baseUrl() + "v1/fis/DI1234/customers/"
                + session.customerId + "/rdc/accounts/" + account + "/images").openConnection();
        // The session id goes in a header and the customer id in the path, both taken from the
        // signed-in session, so deposit must run after signIn.
        post.setRequestMethod("POST");
        post.setRequestProperty("intuit_sessionId", session.sessionId);
        post.setDoOutput(true);
        // The body is written and the stream closed before the response code is asked for; any
        // status below 300 counts as accepted.
        try (OutputStream out = post.getOutputStream()) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(post.getResponseCode() < 300);
    }

    private static String picture() {
        // A small picture of one solid color is compressed to JPEG at quality 80, then
        // Base64-encoded without line wrapping, so the text sits unbroken inside one XML element.
        Bitmap bitmap = Bitmap.createBitmap(320, 140, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFB0B0B0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Intent next(Activity screen) throws Exception {
        Intent next = null;
        // Steps up to 150 times and stops at the first started intent; it returns null if none was
        // started.
        for (int i = 0; i < 150 && next == null; i++) {
            SignIn.step();
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }
}

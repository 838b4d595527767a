/*
 * Two Robolectric tests of mobile cash, each starting signed in as mika.lund through the @Before
 * method. The first drives MobileCashActivity from the welcome screen to the account list,
 * requests an ATM access code and opens the FAQ. The second stages a 60 withdrawal in MCWActivity,
 * feeds a scanned ATM result to MCWQRSetupActivity and runs each MCWService the flow starts until
 * AppSession.status leaves its starting states. Asynchronous steps are awaited with waitFor, which
 * idles the main looper between checks. RecyclerViews are measured and laid out by hand so their
 * rows exist to read and click.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MobileCashRequestCodeFragment;
import com.banking.bankinglibrary.mcw.MCWServiceState;
import com.banking.bankinglibrary.services.MCWService;
import app.banking.helpers.AccountBalanceHelper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import events.AppSession;

/**
 * A staged withdrawal starts at the ATM whose code was scanned; a user with no mobile
 * cash account starts from the welcome screen, picks the checking account the service accepts, and
 * gets a one-time ATM access code for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileCashActivityTest {

    /**
     * The Robolectric application, used as the context for intents and as the queue of started
     * services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void welcomeLeadsToAnAccessCode() throws Exception {
        MobileCashActivity screen = Robolectric.buildActivity(MobileCashActivity.class,
                new Intent(app, MobileCashActivity.class)).setup().get();
        // Get Started moves to the account picker, whose list fills once the accounts load.
        screen.findViewById(R.id.mobileCashWelcomeBtnGetStarted).performClick();
        RecyclerView[] accounts = new RecyclerView[1];
        // A one-element array lets the lambda hand the found list back; the wait needs the view,
        // its adapter and at least one row.
        waitFor(() -> (accounts[0] = screen.findViewById(R.id.mobileCashSelectAccountList)) != null
                && accounts[0].getAdapter() != null && accounts[0].getAdapter().getItemCount() > 0);
        // Only one account is offered, the checking account the service accepts.
        assertEquals(1, accounts[0].getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView has no child views. It is measured
        // 1080 wide exactly with height unconstrained, then placed in a 1080 by 2000 box.
        accounts[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        accounts[0].layout(0, 0, 1080, 2000);
        // Clicks the first and only account row.
        accounts[0].getChildAt(0).performClick();
        MobileCashRequestCodeFragment[] code = new MobileCashRequestCodeFragment[1];
        // the button is enabled once the screen has asked for an open order (the user has none)
        waitFor(() -> (code[0] = requestCodeScreen(screen)) != null && code[0].isResumed()
                && code[0].getBinding().requestButton.isEnabled());
        // Asks for the code once the request button has turned on.
        code[0].getBinding().requestButton.performClick();
        waitFor(() -> code[0].getBinding().codeContainer.getVisibility() == View.VISIBLE);

        // Strips U+FEFF characters from the displayed code before matching.
        String shown = code[0].getBinding().codeText.getText().toString().replace("\uFEFF", "");
        // At least four digits or capital letters: "A7K2" passes, while "a7k" fails.
        assertTrue(shown, shown.matches("[0-9A-Z]{4,}"));

        // the info icon opens the questions: a section's header, then its questions, answers folded
        code[0].onOptionsItemSelected(new RoboMenuItem(1));
        RecyclerView[] faq = new RecyclerView[1];
        // The FAQ list is looked up again on each round until its view is attached.
        waitFor(() -> (faq[0] = screen.findViewById(R.id.mobileCashFAQRecyclerView)) != null);
        faq[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        faq[0].layout(0, 0, 1080, 2000);
        // Row 0 is a section header with text; row 1 is a question ending in "?", whose answer
        // layout stays hidden until opened.
        assertTrue(((TextView) faq[0].getChildAt(0).findViewById(R.id.mobileCashFAQTxtHeader)).length() > 0);
        View question = faq[0].getChildAt(1);
        assertTrue(((TextView) question.findViewById(R.id.mobileCashFAQTxtQuestion)).getText().toString().endsWith("?"));
        assertEquals(View.GONE, question.findViewById(R.id.mobileCashFAQLayoutAnswer).getVisibility());
    }

    /** The user picks the checking account on the Mobile Cash screen and an amount, then scans the ATM's code. */
    @Test
    public void withdrawalPickedOnTheScreenStartsAtTheScannedAtm() throws Exception {
        // The QR setup screen needs the camera permission.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        MCWActivity cash = Robolectric.buildActivity(MCWActivity.class, new Intent(app, MCWActivity.class)).setup().get();
        // Tapping the account field opens a dialog listing the accounts; picking row 0 selects the
        // single checking account.
        cash.fragment.accountView.performClick();
        android.widget.ListView accounts = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(1, accounts.getAdapter().getCount());
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        // Amount 60, then continue and begin; begin starts the scanning activity, which is built
        // from that intent.
        cash.fragment.amountView.setText("60");
        cash.fragment.continueButton.performClick();
        cash.fragment.beginButton.performClick();
        MCWQRSetupActivity scan = Robolectric.buildActivity(MCWQRSetupActivity.class,
                shadowOf(cash).getNextStartedActivity()).setup().get();
        // Delivers a result with request code 31, carrying the interaction and ATM ids.
        scan.onActivityResult(31, Activity.RESULT_OK,
                new Intent().putExtra("interactionId", "INT-4411").putExtra("atmId", "ATM-0917"));
        // The setup then starts the service activity; any services started from here on are run in
        // the loop below.
        Intent service = shadowOf(scan).getNextStartedActivity();
        Robolectric.buildActivity(MCWServiceActivity.class, service).setup().get();
        // Each round runs every queued service intent as a new MCWService, then stops once the
        // status's second value is past IDLE, FETCH_AUTH_TOKEN and INITIATE_TRANSACTION.
        waitFor(() -> {
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(MCWService.class, started).create().startCommand(0, 1);
            }
            return AppSession.getInstance().status.second != MCWServiceState.IDLE
                    && AppSession.getInstance().status.second != MCWServiceState.FETCH_AUTH_TOKEN
                    && AppSession.getInstance().status.second != MCWServiceState.INITIATE_TRANSACTION;
        });

        // The flow ended in success, with nothing in the first slot of the status pair.
        assertEquals(MCWServiceState.RESULT_SUCCESS, AppSession.getInstance().status.second);
        assertEquals(null, AppSession.getInstance().status.first);
        // the withdrawal is under way at the ATM, so nothing stays staged, and the bank has taken the amount
        assertTrue(!AccountBalanceHelper.hasValidStagedTransaction());
        // compareTo rather than equals, so a balance held as 540.0 or as 540.00 matches alike.
        assertEquals(0, new java.math.BigDecimal("540.00").compareTo(
                server.BankServer.data().users.get("mika.lund").accounts.get(0).balance));
    }

    /**
     * The first MobileCashRequestCodeFragment among the activity's attached fragments, or null
     * while none is shown; waitFor calls this on each round.
     */
    private static MobileCashRequestCodeFragment requestCodeScreen(MobileCashActivity screen) {
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof MobileCashRequestCodeFragment) return (MobileCashRequestCodeFragment) shown;
        }
        return null;
    }

    /** Signed in from the login form, on the home page that the sign-in lands on. */
    @Before
    public void signIn() throws Exception {
        // The home helper from TransferActivityTest is shared, so both tests begin from the same
        // signed-in state.
        TransferActivityTest.home("mika.lund", "Fir#73");
    }

    /**
     * Up to 200 rounds, each sleeping 25 ms of real time and idling the main looper for 100 ms: at
     * most 5 s of sleep and 20 s of looper time. When time runs out it returns without failing,
     * and the next assertion fails instead.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}

package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment;
import com.banking.bankinglibrary.activities.fragment.P2PActivitiesErrorFragment;
import com.banking.bankinglibrary.activities.fragment.P2PActivitiesFragment;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.activities.fragment.P2PPaymentDetailFragment;
import com.banking.bankinglibrary.activities.fragment.P2PSendMoneyDetailsFragment;
import com.banking.bankinglibrary.controller.P2PBaseActivity;
import java.math.BigDecimal;
import items.P2PActivityItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.BankServer;

/**
 * A payment that the bank holds is verified out of band from its detail: the OOB screen lists
 * the numbers on file and has the bank text one of them, then the polling screen has
 * OOBPollingService ask the bank until the user's answer to the text is in, and pay people sends the
 * payment, or not; with no number on file the verify panel shows.
 */
@RunWith(RobolectricTestRunner.class)
public class P2POOBTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** The state that the activity list's row of the opened payment reads. */
    private String rowStatus;

    /** Pat answers the bank's text "Y": the held payment goes, from her checking account. */
    @Test
    public void heldPaymentVerifiedByYesIsSent() throws Exception {
        ActivityController<P2PActivity> people = heldPaymentDetail("pat.reyes", "Magnolia#34", "Jordan Blake");
        BigDecimal before = BankServer.data().users.get("pat.reyes").accounts.get(0).balance;
        P2PFragment tabs = verify(people, "Y");

        SignIn.run(() -> P2PActivityTest.tab(tabs, P2PSendMoneyDetailsFragment.class) != null);
        assertNotNull(P2PActivityTest.tab(tabs, P2PSendMoneyDetailsFragment.class));
        assertEquals(0, before.subtract(new BigDecimal("300.00"))
                .compareTo(BankServer.data().users.get("pat.reyes").accounts.get(0).balance));
    }

    /** Pat answers "N": the payment is not sent, and the screen says so. */
    @Test
    public void heldPaymentDeniedByNoIsNotSent() throws Exception {
        ActivityController<P2PActivity> people = heldPaymentDetail("pat.reyes", "Magnolia#34", "Casey Park");
        BigDecimal before = BankServer.data().users.get("pat.reyes").accounts.get(0).balance;
        P2PFragment tabs = verify(people, "N");

        P2PActivitiesErrorFragment[] shown = new P2PActivitiesErrorFragment[1];
        SignIn.run(() -> (shown[0] = P2PActivityTest.tab(tabs, P2PActivitiesErrorFragment.class)) != null
                && shown[0].getView() != null);
        assertEquals(View.VISIBLE, shown[0].getView().findViewById(R.id.hold_layout).getVisibility());
        assertEquals(before, BankServer.data().users.get("pat.reyes").accounts.get(0).balance);
    }

    /** Alex has no phone on file: the bank has no number to text, and the verify panel says to call. */
    @Test
    public void withNoNumberOnFileTheVerifyPanelShows() throws Exception {
        ActivityController<P2PActivity> people = heldPaymentDetail("alex.morgan", "Harbor2024!", "Jordan Blake");
        Intent oob = resolve(people);
        P2POOBActivity screen = Robolectric.buildActivity(P2POOBActivity.class, oob).setup().get();
        SignIn.run(screen::isFinishing);
        P2PFragment tabs = returnTo(people, oob, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        P2PActivitiesErrorFragment[] shown = new P2PActivitiesErrorFragment[1];
        SignIn.run(() -> (shown[0] = P2PActivityTest.tab(tabs, P2PActivitiesErrorFragment.class)) != null
                && shown[0].getView() != null);
        assertEquals(View.VISIBLE, shown[0].getView().findViewById(R.id.verify_layout).getVisibility());
        assertEquals(View.VISIBLE, shown[0].getView().findViewById(R.id.Btn_callustoVerify).getVisibility());
    }

    /** With the held payment's detail open, pay people asks the bank for nothing more and waits no more. */
    @Test
    public void anOpenDetailAsksTheBankNothingMore() throws Exception {
        ActivityController<P2PActivity> people = heldPaymentDetail("pat.reyes", "Magnolia#34", "Jordan Blake");
        P2PFragment tabs = people.get().getP2PFragment();
        // the loads that opening it asked for end: ten steps in a row with no request
        int asked = -1;
        for (int quiet = 0, i = 0; quiet < 10 && i < 300; i++) {
            int now = BankServer.data().payPeopleRequests.get();
            quiet = now == asked ? quiet + 1 : 0;
            asked = now;
            SignIn.step();
        }
        for (int i = 0; i < 200; i++) {
            SignIn.step();
        }
        assertEquals(asked, BankServer.data().payPeopleRequests.get());
        assertTrue(!tabs.isWaiting);
        assertNotNull(P2PActivityTest.tab(tabs, P2PPaymentDetailFragment.class));
    }

    /** Signed in on a phone, the user opens pay people's activity and the detail of the held payment to the contact. */
    private ActivityController<P2PActivity> heldPaymentDetail(String login, String password, String contact) throws Exception {
        Intent next = SignIn.signIn(login, password);
        if (MFAConfirmIdActivity.class.getName().equals(next.getComponent().getClassName())) {
            SignIn.answerText(next, login);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ActivityController<P2PActivity> people = Robolectric.buildActivity(P2PActivity.class, new Intent(app, P2PActivity.class)).setup();
        P2PFragment tabs = (P2PFragment) people.get().getSupportFragmentManager().findFragmentById(R.id.fragment_p2p);
        SignIn.run(() -> tabs.tabHost != null && !tabs.isWaiting && P2PBaseActivity.getPaymentsContainer() != null);
        tabs.tabHost.setCurrentTabByTag(app.getString(R.string.p2p_activities_tab_tag));
        P2PActivitiesFragment[] activity = new P2PActivitiesFragment[1];
        SignIn.run(() -> (activity[0] = P2PActivityTest.tab(tabs, P2PActivitiesFragment.class)) != null
                && activity[0].payments != null);
        ListView list = activity[0].listView;
        int row = 0;
        while (!contact.equals(((P2PActivityItem) activity[0].payments.get(row)).getTitle())) row++;
        View shown = list.getAdapter().getView(row, null, list);
        rowStatus = ((android.widget.TextView) shown.findViewById(R.id.p2p_activity_detail)).getText().toString();
        list.performItemClick(shown, row, row);
        SignIn.run(() -> P2PActivityTest.tab(tabs, P2PPaymentDetailFragment.class) != null
                && P2PActivityTest.tab(tabs, P2PPaymentDetailFragment.class).getView() != null);
        return people;
    }

    /** The detail's resolve button, for a payment that its row shows held: the verification screen that it opens for its result. */
    private Intent resolve(ActivityController<P2PActivity> people) throws Exception {
        P2PPaymentDetailFragment detail = P2PActivityTest.tab(people.get().getP2PFragment(), P2PPaymentDetailFragment.class);
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.Btn_resolve).getVisibility());
        assertEquals("On hold", rowStatus);
        detail.getView().findViewById(R.id.Btn_resolve).performClick();
        Intent oob = shadowOf(people.get()).getNextStartedActivity();
        assertEquals(P2POOBActivity.class.getName(), oob.getComponent().getClassName());
        people.pause().stop();
        return oob;
    }

    /**
     * The user has the bank text the number on file, waits on the polling screen (which waits for the
     * answer) and answers the text; pay people gets the result.
     */
    private P2PFragment verify(ActivityController<P2PActivity> people, String answer) throws Exception {
        Intent oob = resolve(people);
        P2POOBActivity screen = Robolectric.buildActivity(P2POOBActivity.class, oob).setup().get();
        OOBInitiateFragment choose = (OOBInitiateFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
        SignIn.run(() -> choose.getDestinationContainer() != null);
        textMe(screen.getWindow().getDecorView()).performClick();
        Intent polling = SignIn.nextScreen(screen);
        assertEquals(P2POOBPollingActivity.class.getName(), polling.getComponent().getClassName());
        P2POOBPollingActivity wait = Robolectric.buildActivity(P2POOBPollingActivity.class, polling).setup().get();
        android.widget.TextView header = wait.findViewById(R.id.txt_messageHeader);
        for (int i = 0; i < 50; i++) {
            SignIn.step();
        }
        assertEquals(app.getString(R.string.poll_oob_text_us_back), header.getText().toString());
        assertTrue(!wait.isFinishing());

        BankServer.data().secondFactor.reply(BankServer.data().users.get("pat.reyes").phone, answer);
        for (int i = 0; i < 600 && !wait.isFinishing(); i++) {
            SignIn.step();
        }
        assertTrue(wait.isFinishing());
        return returnTo(people, oob, shadowOf(wait).getResultCode(), shadowOf(wait).getResultIntent());
    }

    /** Pay people shows again with the result of the verification screens. */
    private static P2PFragment returnTo(ActivityController<P2PActivity> people, Intent oob,
                                        int resultCode, Intent result) {
        people.restart();
        shadowOf(people.get()).receiveResult(oob, resultCode, result);
        people.resume();
        return people.get().getP2PFragment();
    }

    /** The "text me" button of the number shown (the one that carries its destination). */
    private static View textMe(View v) {
        if (v.getId() == R.id.btn_txtme && v.getTag() != null) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = textMe(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void runServices() throws Exception {
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().startCommand(0, 1);
        }
        Thread.sleep(25);
        ShadowLooper.idleMainLooper();
    }

    /** The bank answers only for the verifications it started: another state handle is not accepted. */
    @Test
    public void pollingOfAHandleTheBankNeverIssuedIsNotAccepted() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        Intent intent = new Intent(app, P2POOBPollingActivity.class)
                .putExtra("oob_phone_number_key", "XXX-XXX-4821")
                .putExtra("oob_protocol_key", "SMS")
                .putExtra("oob_contact_id_key", "1")
                .putExtra("oob_payment_id_key", "pay-77")
                .putExtra("trnxid_key", "trnx-77")
                .putExtra("state_handle_key", "state-" + System.nanoTime());
        P2POOBPollingActivity screen = Robolectric.buildActivity(P2POOBPollingActivity.class, intent).setup().get();
        android.widget.TextView header = screen.findViewById(R.id.txt_messageHeader);
        String invalid = app.getString(R.string.poll_oob_try_again_escalation);
        for (int i = 0; i < 300 && !screen.isFinishing() && !invalid.contentEquals(header.getText()); i++) {
            runServices();
        }

        assertEquals(invalid, header.getText().toString());
        assertTrue(!screen.isFinishing());
    }
}

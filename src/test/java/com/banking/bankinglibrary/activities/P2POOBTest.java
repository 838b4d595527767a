package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.OOBInitiateFragment;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import java.math.BigDecimal;
import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.BankServer;
import server.SecondFactor;

/**
 * D12: a held payment is verified out of band: the OOB screen lists the numbers on file and has the
 * bank text one of them, then the polling screen has OOBPollingService ask the bank until the
 * user's answer to the text is in, and hands the payment back to pay people as verified.
 */
@RunWith(RobolectricTestRunner.class)
public class P2POOBTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void verificationStartsWithATextToTheNumberOnFile() throws Exception {
        signIn("riley.chen", "Willow#88");
        Intent intent = new Intent(app, P2POOBActivity.class)
                .putExtra("p2p_paymentid_entry_key", "pay-12")
                .putExtra("p2p_trnxid_entry_key", "trnx-12")
                .putExtra("p2p_contact_name_key", "Sam Lee")
                .putExtra("p2p_amount_entry_key", new P2PMoney(new BigDecimal("40.00"), P2PCurrencyCodeEnum.USD));
        P2POOBActivity screen = Robolectric.buildActivity(P2POOBActivity.class, intent).setup().get();
        OOBInitiateFragment choose = (OOBInitiateFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
        for (int i = 0; i < 100 && choose.getDestinationContainer() == null; i++) {
            runServices();
        }
        assertEquals(java.util.List.of("XXX-XXX-0188"), choose.getDestinationContainer().getDisplayNumberList());
        textMe(screen.getWindow().getDecorView()).performClick();
        Intent polling = null;
        for (int i = 0; i < 100 && (polling = shadowOf(screen).getNextStartedActivity()) == null; i++) {
            runServices();
        }

        assertEquals(P2POOBPollingActivity.class.getName(), polling.getComponent().getClassName());
        assertEquals("SMS", polling.getStringExtra("oob_protocol_key"));
        assertEquals("pay-12", polling.getStringExtra("oob_payment_id_key"));
        // Riley answers the text at once, so the polling screen's first question finds the payment verified
        BankServer.data().secondFactor.reply(BankServer.data().users.get("riley.chen").phone, "Y");
        P2POOBPollingActivity wait = Robolectric.buildActivity(P2POOBPollingActivity.class, polling).setup().get();
        for (int i = 0; i < 80 && !wait.isFinishing(); i++) {
            runServices();
        }

        assertTrue(wait.isFinishing());
        Intent result = shadowOf(wait).getResultIntent();
        assertTrue(result.getBooleanExtra("oob_success_key", false));
        assertEquals("pay-12", result.getStringExtra("oob_payment_id_key"));
    }

    /** A user with no phone on file: the bank has no number to text, and the app says so. */
    @Test
    public void noNumberOnFileEndsWithTheAppsNoNumberResult() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        P2POOBActivity screen = Robolectric.buildActivity(P2POOBActivity.class, new Intent(app, P2POOBActivity.class)
                .putExtra("p2p_paymentid_entry_key", "pay-13").putExtra("p2p_trnxid_entry_key", "trnx-13")
                .putExtra("p2p_contact_name_key", "Sam Lee")
                .putExtra("p2p_amount_entry_key", new P2PMoney(new BigDecimal("40.00"), P2PCurrencyCodeEnum.USD))).setup().get();
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            runServices();
        }

        assertTrue(screen.isFinishing());
        assertEquals(P2POOBErrorNotificationEnum.OOB_NO_DESTINATIONS,
                shadowOf(screen).getResultIntent().getSerializableExtra("oob_error_type_key"));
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

    /**
     * Riley signs in from a new device: the second factor with the authenticator's code, then the
     * account listing the screens show.
     */
    private void signIn(String login, String password) throws Exception {
        Intent next = SignIn.signIn(login, password);
        Activity confirm = Robolectric.buildActivity(MFAConfirmIdActivity.class, next).setup().get();
        confirm.findViewById(R.id.btn_verify).performClick();
        Activity verify = Robolectric.buildActivity(MFAVerifyCodeActivity.class, nextScreen(confirm)).setup().get();
        SecondFactor factor = BankServer.data().secondFactor;
        ((EditText) verify.findViewById(R.id.edit_code)).setText(
                factor.code(factor.tokenOf(BankServer.data().users.get(login)), System.currentTimeMillis()));
        verify.findViewById(R.id.btn_verify_code).performClick();
        nextScreen(verify);
        SignIn.loadAccounts();
    }

    /** Runs what the app started until the screen opens another one; that screen's intent. */
    private Intent nextScreen(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }
}

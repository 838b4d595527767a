package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.banking.bankinglibrary.p2p.P2POOBErrorNotificationEnum;
import com.banking.bankinglibrary.services.OOBPollingService;
import com.banking.bankinglibrary.utils.RequestHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import events.AppSession;
import server.BankData;
import server.BankServer;

/**
 * D12: a held payment is verified out of band: the polling screen, opened the way the OOB screen
 * opens it, has OOBPollingService ask the bank until the user's answer to the text is in, then
 * hands the payment back to pay people as verified.
 */
@RunWith(RobolectricTestRunner.class)
public class P2POOBTest {

    @Test
    public void pollingEndsWithTheVerifiedPayment() throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        BankData data = BankServer.data();
        AppSession.getInstance().sessionId = data.signIn(data.institutionNumber, "alex.morgan", "Harbor2024!").id;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, P2POOBPollingActivity.class)
                .putExtra("oob_phone_number_key", "XXX-XXX-4821")
                .putExtra("oob_protocol_key", "SMS")
                .putExtra("oob_contact_id_key", "1")
                .putExtra("oob_payment_id_key", "pay-77")
                .putExtra("trnxid_key", "trnx-77")
                .putExtra("state_handle_key", "state-" + System.nanoTime());
        P2POOBPollingActivity screen = Robolectric.buildActivity(P2POOBPollingActivity.class, intent).setup().get();

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(OOBPollingService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(OOBPollingService.class, service).create().startCommand(0, 1);
        // the first answer is pending, the next one (after the service's pause) accepted
        for (int i = 0; i < 160 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("oob_success_key", false));
        assertEquals("pay-77", result.getStringExtra("oob_payment_id_key"));
        assertEquals(P2POOBErrorNotificationEnum.OOB_ERROR_NONE, result.getSerializableExtra("oob_error_type_key"));
    }
}

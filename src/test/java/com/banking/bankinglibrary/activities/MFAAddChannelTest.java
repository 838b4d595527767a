/*
 * Walks a first-time second-factor user from the confirm screen through the channel list to the
 * add-number screen, then checks how that screen handles bad, duplicate and new numbers. Each hop
 * clicks a button, takes the intent SignIn.nextScreen reports and builds the next activity from
 * it, so each screen sees the extras the previous one set. BankServer.data().secondFactor.sent
 * records each code the bank sends. Its size, taken before any number is typed, is the baseline
 * that shows which attempts reached the bank.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import server.BankServer;

/** A first-time user of the second factor adds a phone and gets the code there. */
@RunWith(RobolectricTestRunner.class)
public class MFAAddChannelTest {

    @Test
    public void firstTimeUserAddsAPhoneWhichGetsTheCode() throws Exception {
        // tess.lang's sign-in stops at the confirm screen, the entry to the second factor.
        Intent next = SignIn.signIn("tess.lang", "Juniper#19");
        assertEquals(MFAConfirmIdActivity.class.getName(), next.getComponent().getClassName());
        Activity confirm = Robolectric.buildActivity(MFAConfirmIdActivity.class, next).setup().get();
        // For this user the can't-access button leads to the channel list, where for the returning
        // user in MFAChannelTest it leads to the security info.
        confirm.findViewById(R.id.btn_cant_access).performClick();
        Intent update = SignIn.nextScreen(confirm);
        assertEquals(MFAUpdateChannelActivity.class.getName(), update.getComponent().getClassName());

        Activity numbers = Robolectric.buildActivity(MFAUpdateChannelActivity.class, update).setup().get();
        numbers.findViewById(R.id.btn_add).performClick(); // one number on file: a row to add another
        Intent add = SignIn.nextScreen(numbers);
        assertEquals(MFAAddChannelActivity.class.getName(), add.getComponent().getClassName());

        Activity adding = Robolectric.buildActivity(MFAAddChannelActivity.class, add).setup().get();
        assertEquals(adding.getString(R.string.mfa_add_number),
                ((TextView) adding.findViewById(R.id.txt_header_info)).getText().toString());
        EditText number = adding.findViewById(R.id.edt_mobile_number);
        int sentBefore = BankServer.data().secondFactor.sent.size();
        // Both the empty field and the six-digit number are rejected on the screen itself. The
        // alert is checked right after the click, without waiting for the bank.
        for (String wrong : new String[] {"", "203555"}) { // none, and too short: nothing is sent
            number.setText(wrong);
            adding.findViewById(R.id.btn_textme).performClick();
            assertEquals(adding.getString(R.string.mfa_alert_invalid_number),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // a number already on file: the bank refuses it, and the screen says so
        number.setText("2035550142");
        adding.findViewById(R.id.btn_textme).performClick();
        // The duplicate message embeds the number as Utils.formatPhoneNumber formats it, so the
        // expected text is built the same way.
        String duplicate = adding.getString(R.string.mfa_duplicate_number_msg1, Utils.formatPhoneNumber("2035550142"));
        // This refusal comes from the bank, so the test waits until the latest alert carries that
        // message.
        SignIn.run(() -> duplicate.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(duplicate, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No text went out for any of the three refused numbers.
        assertEquals(sentBefore, BankServer.data().secondFactor.sent.size());

        number.setText("2035550177");
        adding.findViewById(R.id.btn_textme).performClick();
        // A new number moves on to the waiting screen.
        Intent poll = SignIn.nextScreen(adding);
        assertEquals(MFAPollStatusActivity.class.getName(), poll.getComponent().getClassName());
        // The poll screen is handed the raw ten digits and told to start its polling service.
        assertEquals("2035550177", poll.getStringExtra("phoneNumber"));
        assertTrue(poll.getBooleanExtra("START_POLL_SERVICE", false));
        // The first send after the baseline records the new number and the SMS channel.
        assertArrayEquals(new String[] {"2035550177", "SMS"}, BankServer.data().secondFactor.sent.get(sentBefore));
    }
}

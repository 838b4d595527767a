package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.subscription.EventTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionLink;
import com.banking.bankinglibrary.model.request.AlertSubscriptionsRequest;
import com.banking.bankinglibrary.services.NetworkService;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import app.fcm.FcmCallback;
import app.subscriptions.SubscriptionManager;

/**
 * The settings' push alerts row opens the alerts of each of the user's accounts; an alert
 * switched on is kept by the bank, for this device, and so is the amount changed in its condition
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationSettingsTest {

    @Test
    public void alertSwitchedOnIsKeptByTheBank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
        // the push token Firebase answers the sign-in's registration with (no Play services here)
        new FcmCallback().onComplete(Tasks.forResult("alex-device-token"));
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.push_notifications_row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(PushNotificationActivity.class.getName(), next.getComponent().getClassName());
        PushNotificationActivity screen = Robolectric.buildActivity(PushNotificationActivity.class, next).setup().get();
        ListView list = screen.findViewById(R.id.notifications_settings_list);
        SignIn.run(() -> list.getAdapter() != null && list.getCount() > 1);

        // a row per alert the bank offers, for every account of the user
        Set<String> accounts = new HashSet<>();
        int low = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof SubscriptionLink) {
                SubscriptionLink link = (SubscriptionLink) list.getItemAtPosition(i);
                accounts.add(link.getAccountIdentifier());
                if (low < 0 && link.getEventType() == EventTypeEnum.LOW_BALANCE) {
                    low = i;
                }
            }
        }
        Set<String> expected = new HashSet<>();
        for (Account account : SubscriptionManager.getAccounts()) {
            expected.add(account.getAcctIdentifier());
        }
        assertEquals(expected, accounts);
        SubscriptionLink link = (SubscriptionLink) list.getItemAtPosition(low);
        View row = list.getAdapter().getView(low, null, list);
        assertEquals(app.getString(R.string.push_event_low_balance), SignIn.text(row).split("\\|")[0]);

        // the user switches the low balance alert on: the bank keeps it, and the row becomes that alert
        ((Switch) row.findViewById(R.id.channel_switch)).performClick();
        SignIn.run(() -> idOf(list, link) != null);
        assertNotNull("the alert did not reach the bank", idOf(list, link));
        assertTrue(bankAnswer(), bankAnswer().contains("\"value\":\"" + link.getAccountIdentifier() + "\"")
                && bankAnswer().contains("\"value\":\"PUSH\""));

        // then taps its amount and enters another in the condition editor
        row = list.getAdapter().getView(positionOf(list, link), null, list);
        row.findViewById(R.id.condition_target).performClick();
        EditText amount = screen.findViewById(R.id.condition_editor);
        amount.setText("250");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignIn.run(() -> bankAnswer().contains("{\"key\":\"THRESHOLD\",\"value\":\"250\"}"));
        assertTrue(bankAnswer(), bankAnswer().contains("{\"key\":\"THRESHOLD\",\"value\":\"250\"}"));
    }

    /** What the bank holds of the user's alerts, asked as the screen asks. */
    private static String bankAnswer() {
        AlertSubscriptionsRequest bank = new AlertSubscriptionsRequest(null);
        assertEquals(NetworkService.STATUS_SUCCESS, NetworkService.send(bank, 0).arg1);
        return bank.answer;
    }

    /** The bank's id of the row of the link's account and event, once the list shows it. */
    private static String idOf(ListView list, SubscriptionLink link) {
        int position = positionOf(list, link);
        return position < 0 ? null : ((SubscriptionLink) list.getItemAtPosition(position)).getSubscriptionId();
    }

    private static int positionOf(ListView list, SubscriptionLink link) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof SubscriptionLink && ((SubscriptionLink) item).isMatchingAccountAndType(link)) {
                return i;
            }
        }
        return -1;
    }
}

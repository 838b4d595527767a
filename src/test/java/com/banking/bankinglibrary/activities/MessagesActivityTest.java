/*
 * Signs in, opens the inbox activity and reads every row of its list into one string. It checks
 * that two bank messages appear and that a third message text does not. It then clicks the
 * debit-card row and reads the text of the dialog fragment that the activity shows under its own
 * class name as tag.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import com.banking.bankinglibrary.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Signed in, the header's message action opens the inbox, which lists the user's messages from
 * the bank (not those kept for a place on other screens); opening one shows it in an alert.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inboxListsTheBanksMessagesAndOpensOne() throws Exception {
        // The inbox needs a signed-in session; the screen the sign-in returns is not used.
        SignIn.signIn("alex.morgan", "Harbor2024!");

        MessagesActivity inbox = Robolectric.buildActivity(MessagesActivity.class,
                new Intent(app, MessagesActivity.class)).setup().get();
        ListView list = inbox.findViewById(R.id.messages_list);
        // Messages arrive after the list is built, so the test waits until the adapter has rows.
        SignIn.run(() -> list.getAdapter().getCount() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row view is made fresh by the adapter, with no view to reuse, and its text is
            // appended in list order.
            rows.append(SignIn.text(list.getAdapter().getView(i, null, list)));
        }
        // The '|' around the titles in these checks ties each title to the separators in
        // SignIn.text's output.
        assertTrue(rows.toString(), rows.toString().contains("Your new debit card is on its way|")
                && rows.toString().contains("|Statement available|"));
        assertFalse(rows.toString(), rows.toString().contains("Thanks for banking with us"));

        // Row index of the debit-card message, taken from which title comes first in the joined
        // text: with "Statement available" first, first is 1.
        int first = rows.toString().indexOf("Your new debit card") < rows.toString().indexOf("Statement available") ? 0 : 1;
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        // Runs the main looper so the dialog fragment started by the click is committed and shown.
        ShadowLooper.idleMainLooper();
        Dialog shown = ((DialogFragment) inbox.getSupportFragmentManager()
                .findFragmentByTag(MessagesActivity.class.getName())).getDialog();
        // The dialog's whole view tree as text, searched for the message body.
        String alert = SignIn.text(shown.getWindow().getDecorView());
        assertTrue(alert, alert.contains("We mailed your new debit card ending in 4821."));
    }

}

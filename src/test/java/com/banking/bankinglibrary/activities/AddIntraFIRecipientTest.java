package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;
import com.banking.bankinglibrary.adapters.TransferAccountsAdapter;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import events.AppSession;
import server.BankServer;

/**
 * A same-bank recipient added in the bank's page, opened from the transfers screen or the scheduled
 * transfer form, joins its recipients.
 */
@RunWith(RobolectricTestRunner.class)
public class AddIntraFIRecipientTest {

    /**
     * Context for the explicit intents that start each screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void recipientAddedOnTheBanksPageJoinsTheTransferRecipients() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        // Waits until the session has no pending requests, so the sheet opened next is filled from
        // finished loads.
        SignIn.run(() -> AppSession.getInstance().requests.isEmpty());
        form.toRow.performClick();
        // Runs the posted work so the sheet dialog and its list exist before row reads them.
        ShadowLooper.idleMainLooper();
        // With no id filter, the first item of type 90 is taken; if none exists, row returns null
        // and this line throws a NullPointerException.
        row(form, 90, null).itemView.performClick();
        // The result-aware form keeps the intent that receiveResult needs below to route the
        // answer back.
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddIntraFIRecipientActivity.class.getName(), opened.intent.getComponent().getClassName());

        AddIntraFIRecipientActivity add = Robolectric.buildActivity(AddIntraFIRecipientActivity.class, opened.intent).setup().get();
        String done = addOnTheBanksPage(add, "Jamie F");
        // Robolectric does not deliver results between separately built activities, so the add
        // screen's result code and intent are passed to the opening screen here.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // the screen asks the bank for the new recipient, picks it, and lists it among the recipients
        TextView to = screen.findViewById(R.id.tr_to_recipient_line);
        SignIn.run(() -> to.isShown() && to.getText().toString().contains("Jamie F"));
        assertTrue(to.getText().toString(), to.isShown() && to.getText().toString().contains("Jamie F"));
        form.toRow.performClick();
        ShadowLooper.idleMainLooper();
        // The recipient id is the text after "id=" in the final address; for "...&id=42",
        // indexOf("id=") + 3 points at "42".
        RecyclerView.ViewHolder added = row(form, 1, done.substring(done.indexOf("id=") + 3));
        assertTrue(SignIn.text(added.itemView), SignIn.text(added.itemView).contains("Jamie F"));
    }

    /** The scheduled transfer form starts the page on its screen, which hands the recipient to the form. */
    @Test
    public void recipientAddedFromTheScheduledTransferFormIsPickedThere() throws Exception {
        SignIn.signIn("sam.lee", "Maple#77");
        SignIn.loadAccounts();
        SRTEditSubscriptionActivity screen = Robolectric.buildActivity(SRTEditSubscriptionActivity.class,
                new Intent(app, SRTEditSubscriptionActivity.class)).setup().get();
        // Unlike the transfers screen, which is searched by the tag "f0", this form is found by
        // its container id.
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_srt_edit);
        SignIn.run(() -> AppSession.getInstance().requests.isEmpty());
        form.toRow.performClick();
        ShadowLooper.idleMainLooper();
        row(form, 90, null).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        AddIntraFIRecipientActivity add = Robolectric.buildActivity(AddIntraFIRecipientActivity.class, opened.intent).setup().get();
        // The returned address is not needed here; only the checks inside the helper matter.
        addOnTheBanksPage(add, "Jamie S");

        shadowOf(screen).receiveResult(opened.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        TextView to = screen.findViewById(R.id.tr_to_recipient_line);
        SignIn.run(() -> to.isShown() && to.getText().toString().contains("Jamie S"));
        assertTrue(to.getText().toString(), to.isShown() && to.getText().toString().contains("Jamie S"));
    }

    /** The user adds jamie.ford's account in the bank's page that the screen loaded; the address the page ends on. */
    private static String addOnTheBanksPage(AddIntraFIRecipientActivity add, String nickName) throws Exception {
        WebView page = add.findViewById(R.id.add_recipient_view);
        ShadowWebView web = shadowOf(page);
        // The page must be the one loaded from the bank's base URL with this path, not any earlier
        // address.
        assertEquals(BankServer.baseUrl() + "intrafi/add-recipient", web.getLastLoadedUrl());
        // the web view asks the bank for the page with the app's headers; the user fills in its form
        String account = BankServer.data().users.get("jamie.ford").accounts.get(0).id;
        // Values are URL-encoded because the body is form data; a nickname of "Jamie F" is sent as
        // "Jamie+F".
        String done = SignIn.submitBanksPage(web, "accountNumber", "accountNumber=" + URLEncoder.encode(account, "UTF-8")
                + "&lastName=Ford&nickName=" + URLEncoder.encode(nickName, "UTF-8"));
        assertTrue(done, done.startsWith("cma://addRecipient?success=true&id="));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page, done));
        // Runs the work queued by that handling so the screen has begun finishing before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(add.isFinishing());
        return done;
    }

    /** The bound row of the open account sheet showing an item of that type (and id), or null. */
    private static RecyclerView.ViewHolder row(TransferAmountFragment form, int type, String id) {
        RecyclerView list = form.sheetDialog.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so items off screen are found
            // too. The cast expects every item type to use TransferRowViewHolder.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TransferAccountsAdapter.TransferRowViewHolder row = (TransferAccountsAdapter.TransferRowViewHolder) holder;
            // Type must match; the id only narrows the match when one is given.
            if (row.item.getType() == type && (id == null || id.equals(row.item.getId()))) {
                return holder;
            }
        }
        return null;
    }
}

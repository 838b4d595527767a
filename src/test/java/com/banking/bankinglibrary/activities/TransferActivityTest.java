package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ScheduledTransferFragment;
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;
import com.banking.bankinglibrary.utils.RequestHeaders;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.core.view.LoginPreferenceKeys;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.FiCustomerInfoObj;
import com.banking.bankinglibrary.model.request.beans.SecureConfigObj;
import com.banking.bankinglibrary.services.NetworkService;
import com.banking.bankinglibrary.utils.Utils;
import events.AppSession;
import locator.ServiceLocator;
import securestore.SecureVaultSlot;
import server.BankData;
import server.BankServer;

/**
 * D1 to D3: the transfers screen moves money between the user's accounts once the bank has checked
 * it (more than the balance is refused), a recipient added in the bank's page goes back to it, and
 * its scheduled tab lists the recurring transfers.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The session as the app's sign-in leaves it (access-token and client-credential answers), then
     * the customer, the secure configuration and the accounts, asked of the bank the way LoginService asks.
     */
    @Before
    public void signIn() throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        BankData data = BankServer.data();
        BankData.Session session = data.signIn(data.institutionNumber, "alex.morgan", "Harbor2024!");
        AppSession s = AppSession.getInstance();
        s.signingKey = session.token;
        s.signingSecret = session.tokenSecret;
        s.sessionId = session.id;
        s.userId = session.user.userId;
        s.userGuid = session.user.guid;
        s.customerId = session.user.customerId;
        String[] device = data.registerDevice(session.user);
        SecureVaultSlot vault = ServiceLocator.get(SecureVaultSlot.class);
        vault.create(session.user.userId, "Harbor2024!", "alex.morgan");
        vault.secureVault.i(LoginPreferenceKeys.getConsumerKeyKey(), device[0]);
        vault.secureVault.i(LoginPreferenceKeys.getConsumerSecretKey(), device[1]);
        s.setLoggedIn(true);
        FiCustomerInfoObj customer = new FiCustomerInfoObj();
        customer.setFIID(Utils.getString(R.string.fiid));
        customer.setFICustomerId(s.customerId);
        AccountDetailsInfoObj accounts = new AccountDetailsInfoObj();
        accounts.setFIID(Utils.getString(R.string.fiid));
        accounts.setFICustomerId(s.customerId);
        for (BaseInfoObj request : new BaseInfoObj[] {customer, new SecureConfigObj(), accounts}) {
            assertEquals(NetworkService.STATUS_SUCCESS,
                    NetworkService.send(NetworkService.createRequest(request), request.getRequestType()).arg1);
        }
    }

    @Test
    public void scheduledTabListsTheRecurringTransfer() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        ((ViewPager2) screen.findViewById(R.id.transfer_view_pager)).setCurrentItem(1, false);
        ScheduledTransferFragment[] tab = new ScheduledTransferFragment[1];
        waitFor(() -> {
            tab[0] = (ScheduledTransferFragment) screen.getSupportFragmentManager().findFragmentByTag("f1");
            return tab[0] != null && !tab[0].subscriptionItems.isEmpty();
        });

        assertEquals(1, tab[0].subscriptionItems.size());
        ScheduledTransferViewModel monthly = (ScheduledTransferViewModel) tab[0].subscriptionItems.get(0);
        assertEquals("Monthly savings", monthly.memoText);
        assertTrue(monthly.amount, monthly.amount.contains("100.00"));
        assertEquals(View.VISIBLE, tab[0].recyclerView.getVisibility());
    }

    @Test
    public void transferIsConfirmedThenMadeAndItsDetailShown() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Everyday Checking");
        pick(form, form.toRow, "Savings");
        form.amountRow.performClick();
        form.amountInput.setText("25.00");
        form.transferButton.performClick();
        // the bank checks the transfer, then the user confirms it
        waitFor(() -> confirmation() != null);
        AlertDialog confirm = (AlertDialog) confirmation();
        String asked = text(confirm.getWindow().getDecorView());
        assertTrue(asked, asked.contains("|$25.00|Everyday Checking ...4821|Savings ...7310|"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(TransferDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("25.00", next[0].getStringExtra("Transfer Account"));
        assertEquals("Savings ...7310", next[0].getStringExtra("to Account"));
    }

    @Test
    public void moreThanTheBalanceIsRefusedWithTheBanksReason() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Everyday Checking");
        pick(form, form.toRow, "Savings");
        form.amountRow.performClick();
        form.amountInput.setText("9000.00");
        java.math.BigDecimal before = BankServer.data().users.get("alex.morgan").accounts.get(0).balance;
        form.transferButton.performClick();
        waitFor(() -> confirmation() != null);

        String refused = text(confirmation().getWindow().getDecorView());
        assertTrue(refused, refused.contains("|The amount is more than the available balance of the account.|"));
        assertEquals(before, BankServer.data().users.get("alex.morgan").accounts.get(0).balance);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void addedRecipientGoesBackToTheTransfer() throws Exception {
        AddIntraFIRecipientActivity add = Robolectric.buildActivity(AddIntraFIRecipientActivity.class,
                new Intent(app, AddIntraFIRecipientActivity.class)).setup().get();
        WebView page = add.findViewById(R.id.add_recipient_view);
        // the bank's add-recipient page ends on this address once the recipient is saved
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "cma://addRecipient?success=true&id=R77");
        ShadowLooper.idleMainLooper();

        assertTrue(add.isFinishing());
        assertEquals(3, shadowOf(add).getResultCode());
        assertEquals("R77", shadowOf(add).getResultIntent().getStringExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY"));
    }

    /** Opens the account sheet of a row and taps the account of that name, as its list row would. */
    private void pick(TransferAmountFragment form, View row, String name) throws Exception {
        row.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = form.sheetDialog.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (text(holder.itemView).contains(name)) {
                holder.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no account " + name);
    }

    /** The dialog that asks the user to confirm, once the bank has checked the transfer. */
    private static Dialog confirmation() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof AlertDialog && shown.isShowing()
                && ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE ? shown : null;
    }

    private static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}

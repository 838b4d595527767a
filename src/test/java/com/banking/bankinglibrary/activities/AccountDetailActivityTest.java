/*
 * Robolectric tests that drive the accounts screen against the local BankServer. Each test either
 * signs in through SignIn or clears the app-wide session, locator, vault and configuration state
 * itself. It then builds the screen from an intent and hands SignIn.run conditions on the
 * asynchronous results before asserting. The rows helper binds every adapter position into a fresh
 * holder and joins the texts, so assertions also see rows the list has not laid out.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.banking.helpers.ConfigStore;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.TransactionHistoryFragment;
import com.banking.bankinglibrary.navigation.NavigationManager;
import com.banking.bankinglibrary.utils.RequestHeaders;
import events.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.BankServer;

/**
 * Signed in, the accounts entry of the user's navigation opens the accounts screen, which shows
 * the user's accounts from the bank and stays signed in; tapping an account opens its history. Its
 * error path: when the account listing fails, the screen shows its no-accounts error state. A user
 * with two tax ids picks the other one in the accounts screen's chooser and sees its accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailActivityTest {

    /**
     * The Robolectric application. Navigation starts activities from it, and the tests read its
     * queue of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signedInAccountsScreenShowsTheAccountsAndOpensTheirHistory() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
        // Read after sign-in so the test can later check that the bank still holds this same
        // session.
        String sessionId = AppSession.getInstance().sessionId;

        NavigationManager.navigateByKey(app, "Accounts");
        // Robolectric only records the start, so the test builds the activity from the recorded
        // intent itself.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), opened.getComponent().getClassName());
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class, opened).setup().get();
        RecyclerView accounts = screen.findViewById(R.id.listAccountList);
        SignIn.run(() -> accounts.getAdapter() != null);
        assertEquals(View.VISIBLE, accounts.getVisibility());
        String shown = rows(accounts.getAdapter(), accounts);
        assertTrue(shown, shown.contains("Everyday Checking") && shown.contains("Savings"));
        // A checking account has no statement balance or past-due date; their hidden rows hide their texts
        View checking = accounts.findViewHolderForAdapterPosition(0).itemView;
        assertFalse(SignIn.shownIn(checking.findViewById(R.id.account_statement_balance_label), checking));
        assertFalse(SignIn.shownIn(checking.findViewById(R.id.account_past_due_date_value), checking));
        // still signed in: no login screen opened and the bank's session is open
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Passes when no screen was started, or when the one started is anything but the login
        // screen.
        assertTrue(String.valueOf(next), next == null || !next.getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertTrue(AppSession.getInstance().sessionActive);
        // Checks the server side too: the session opened at sign-in is still in the bank's session
        // table.
        assertTrue(BankServer.data().sessions.containsKey(sessionId));

        // Tapping the first account row loads the history fragment, which is then found by its
        // tag.
        accounts.findViewHolderForAdapterPosition(0).itemView.performClick();
        TransactionHistoryFragment[] history = new TransactionHistoryFragment[1];
        String[] rows = {""};
        // The condition stores the fragment and its joined rows into one-element arrays, because a
        // lambda cannot assign local variables. It holds only once the payroll row has been drawn.
        SignIn.run(() -> (history[0] = (TransactionHistoryFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("AccountsHistoryFragment")) != null && history[0].historyAdapter != null
                && (rows[0] = rows(history[0].historyAdapter, history[0].getView().findViewById(R.id.transaction_recycler_view)))
                .contains("Payroll deposit"));
        assertTrue(rows[0], rows[0].contains("Payroll deposit|") && rows[0].contains("Coffee Corner|"));
    }

    @Test
    public void failedAccountListingShowsTheErrorState() throws Exception {
        // Points requests at the test bank server before anything is sent.
        RequestHeaders.baseUrl = BankServer.baseUrl();
        // a fresh install with no signed-in session: no user's configuration, and the server refuses the listing
        AppSession.getInstance().reset();
        locator.ServiceLocator.reset();
        // Closes and forgets every vault, so no login stored by another test survives.
        vault.SecureVaultWrapper.reset(app);
        ConfigStore.configJson = null;
        AppSession.getInstance().sessionId = "ended";

        AccountDetailActivity activity = Robolectric.buildActivity(AccountDetailActivity.class,
                new Intent(app, AccountDetailActivity.class).putExtra("SHOW_LOADING_DIALOG", true)).setup().get();
        View empty = activity.findViewById(R.id.no_account_layout);
        // The error layout appears only after the failed request returns, so the test waits for
        // it.
        SignIn.run(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.no_account_error),
                ((TextView) empty.findViewById(R.id.no_data_line_2)).getText().toString());
        // With no accounts the list is removed from layout, not just made invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.listAccountList).getVisibility());
    }

    @Test
    public void aUserWithTwoTaxIdsPicksTheOtherAndSeesItsAccounts() throws Exception {
        SignIn.signIn("jo.baker", "Walnut#63");
        SignIn.loadAccounts();
        NavigationManager.navigateByKey(app, "Accounts");
        AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView accounts = screen.findViewById(R.id.listAccountList);
        SignIn.run(() -> accounts.getAdapter() != null);
        assertTrue(rows(accounts.getAdapter(), accounts).contains("Personal Checking"));

        // The bar shows the name of the selected tax id; tapping it opens the chooser sheet under
        // the tag TIN_CHOICE_DIALOG.
        View tinBar = screen.findViewById(R.id.account_tin_layout);
        assertEquals("Jo Baker", ((TextView) tinBar.findViewById(R.id.tin_title_bar_name)).getText().toString());
        tinBar.performClick();
        DialogFragment[] sheet = new DialogFragment[1];
        // The test waits for both the fragment and its view, since the view exists only after the
        // fragment transaction has run.
        SignIn.run(() -> (sheet[0] = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("TIN_CHOICE_DIALOG")) != null && sheet[0].getView() != null);
        RecyclerView tins = sheet[0].getView().findViewById(R.id.tin_choice_recycler_view);
        // The sheet's list is measured and laid out at a fixed phone size so that holders exist
        // for its positions. Without a layout, findViewHolderForAdapterPosition returns null.
        tins.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tins.layout(0, 0, 1080, 1920);
        // Position 1 holds the tax id that is not selected, as the next assertion confirms.
        TextView bakery = tins.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tin_account_name);
        assertEquals("Baker Street Bakery", bakery.getText().toString());
        bakery.performClick();

        String[] shown = {""};
        // Waits until the other tax id's accounts are listed. It then checks that the first id's
        // accounts are gone and that the bar names the new choice.
        SignIn.run(() -> (shown[0] = rows(accounts.getAdapter(), accounts)).contains("Bakery Operating"));
        assertTrue(shown[0], shown[0].contains("Bakery Operating") && !shown[0].contains("Personal Checking"));
        assertEquals("Baker Street Bakery", ((TextView) tinBar.findViewById(R.id.tin_title_bar_name)).getText().toString());
    }

    /** The rows of a list as its adapter draws them. */
    private static String rows(RecyclerView.Adapter adapter, RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own view type, so the list's own holders
            // are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(SignIn.text(holder.itemView));
        }
        return out.toString();
    }

}

package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.StepUpAuthenticationFragment;
import com.banking.bankinglibrary.activities.fragment.TransferAmountFragment;
import com.banking.home.controllers.HomePageController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import events.AppSession;
import server.BankServer;

/**
 * The transfers screen moves money between the user's accounts once the bank has checked
 * it (more than the balance is refused; a large one first opens the bank's step-up page).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private HomePageController home;

    /** Signed in from the login form, on the home page that the sign-in lands on. */
    @Before
    public void signIn() throws Exception {
        home = home("alex.morgan", "Harbor2024!");
    }

    /** The Transfer of an account on the home page, right after sign-in, lists the accounts. */
    @Test
    public void transferIsConfirmedThenMadeAndItsDetailShown() throws Exception {
        tap(home.getAccountsWidget(), "Transfer");
        Intent[] opened = new Intent[1];
        SignIn.run(() -> (opened[0] = shadowOf(home).getNextStartedActivity()) != null && opened[0].getComponent() != null);
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, opened[0]).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Everyday Checking");
        pick(form, form.toRow, "Savings");
        form.amountRow.performClick();
        form.amountInput.setText("25.00");
        form.transferButton.performClick();
        // the bank checks the transfer, then the user confirms it
        SignIn.run(() -> confirmation() != null);
        AlertDialog confirm = (AlertDialog) confirmation();
        String asked = SignIn.text(confirm.getWindow().getDecorView());
        assertTrue(asked, asked.contains("|$25.00|Everyday Checking ...4821|Savings ...7310|"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(TransferDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("25.00", next[0].getStringExtra("Transfer Account"));
        assertEquals("Savings ...7310", next[0].getStringExtra("to Account"));
        // A transfers screen opened afterwards offers the account with the balance the bank now holds
        TransferActivity again = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        TransferAmountFragment newForm = (TransferAmountFragment) again.getSupportFragmentManager().findFragmentByTag("f0");
        pick(newForm, newForm.fromRow, java.text.NumberFormat.getCurrencyInstance(java.util.Locale.US)
                .format(BankServer.data().users.get("alex.morgan").accounts.get(0).balance));
    }

    /** The bank's quick link to the transfers, right after sign-in, lists the accounts. */
    @Test
    public void moreThanTheBalanceIsRefusedWithTheBanksReason() throws Exception {
        AppLinkActivity link = Robolectric.buildActivity(AppLinkActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://www.harborbank.example/mobile/ql/pers/TRANSFERS"), app, AppLinkActivity.class)).setup().get();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, SignIn.nextScreen(link)).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Everyday Checking");
        pick(form, form.toRow, "Savings");
        form.amountRow.performClick();
        form.amountInput.setText("9000.00");
        java.math.BigDecimal before = BankServer.data().users.get("alex.morgan").accounts.get(0).balance;
        form.transferButton.performClick();
        SignIn.run(() -> confirmation() != null);

        String refused = SignIn.text(confirmation().getWindow().getDecorView());
        assertTrue(refused, refused.contains("|The amount is more than the available balance of the account.|"));
        assertEquals(before, BankServer.data().users.get("alex.morgan").accounts.get(0).balance);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    /** A payment to a loan, applied as the option picked in the loan's sheet, lowers what the loan owes. */
    @Test
    public void loanPaymentToPrincipalIsMadeAndLowersWhatTheLoanOwes() throws Exception {
        SignIn.signIn("lou.grant", "Chestnut#52"); // whose money moves
        SignIn.loadAccounts();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Checking");
        pick(form, form.toRow, "Car Loan");
        form.transferTypeRow.performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ListView options = form.sheetDialog.findViewById(R.id.list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            if (SignIn.text(option).equals("Principal only|")) {
                options.performItemClick(option, i, i);
            }
        }
        form.amountRow.performClick();
        form.amountInput.setText("300.00");
        form.transferButton.performClick();
        SignIn.run(() -> confirmation() != null);
        AlertDialog confirm = (AlertDialog) confirmation();
        String asked = SignIn.text(confirm.getWindow().getDecorView());
        assertTrue(asked, asked.contains("|$300.00|") && asked.contains("|Principal only|"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(TransferDetailActivity.class.getName(), next[0].getComponent().getClassName());
        java.util.List<server.BankData.Account> accounts = BankServer.data().users.get("lou.grant").accounts;
        assertEquals(new java.math.BigDecimal("1200.00"), accounts.get(0).balance);
        assertEquals(new java.math.BigDecimal("-7900.00"), accounts.get(1).balance);
        assertTrue(accounts.get(1).history.get(0).description.contains("(PRINCIPAL_ONLY)"));
    }

    /** A transfer the bank holds for step-up authentication goes once the user confirms who they are on the bank's page. */
    @Test
    public void largeTransferGoesOnceTheUserConfirmsWhoTheyAreOnTheBanksPage() throws Exception {
        SignIn.signIn("reese.dale", "Sequoia#62"); // whose money moves
        SignIn.loadAccounts();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        java.math.BigDecimal before = BankServer.data().users.get("reese.dale").accounts.get(1).balance;
        StepUpAuthenticationActivity stepUp = largeTransfer(screen);
        assertEquals(before, BankServer.data().users.get("reese.dale").accounts.get(1).balance);
        answerStepUp(screen, stepUp, "password=" + java.net.URLEncoder.encode("Sequoia#62", "UTF-8"), "cma://?response=success");
        // the screen sends the transfer again; the bank makes it, and the screen shows its detail
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(TransferDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(before.subtract(new java.math.BigDecimal("6000.00")),
                BankServer.data().users.get("reese.dale").accounts.get(1).balance);
    }

    /** A step-up cancelled on the bank's page leaves the money where it was, with the app's message. */
    @Test
    public void largeTransferCancelledOnTheStepUpPageIsNotMade() throws Exception {
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        java.math.BigDecimal before = BankServer.data().users.get("alex.morgan").accounts.get(1).balance;
        answerStepUp(screen, largeTransfer(screen), "cancel=true", "cma://?response=cancelled");
        SignIn.run(() -> confirmation() != null);

        String told = SignIn.text(confirmation().getWindow().getDecorView());
        assertTrue(told, told.contains("|Our service is not available right now. Please try again later.|"));
        assertEquals(before, BankServer.data().users.get("alex.morgan").accounts.get(1).balance);
    }

    /** A confirmed transfer of $6,000 from savings, which opens the bank's step-up page. */
    private StepUpAuthenticationActivity largeTransfer(TransferActivity screen) throws Exception {
        TransferAmountFragment form = (TransferAmountFragment) screen.getSupportFragmentManager().findFragmentByTag("f0");
        pick(form, form.fromRow, "Savings");
        pick(form, form.toRow, "Everyday Checking");
        form.amountRow.performClick();
        form.amountInput.setText("6000.00");
        form.transferButton.performClick();
        SignIn.run(() -> confirmation() != null);
        ((AlertDialog) confirmation()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] next = new Intent[1];
        SignIn.run(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(StepUpAuthenticationActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(StepUpAuthenticationActivity.class, next[0]).setup().get();
    }

    /** The user sends the step-up page's form; the page ends on the app's callback, whose result the screen gets. */
    private static void answerStepUp(TransferActivity screen, StepUpAuthenticationActivity stepUp, String form,
                                     String callback) throws Exception {
        StepUpAuthenticationFragment page = (StepUpAuthenticationFragment) stepUp.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_step_up_authentication_id);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(BankServer.baseUrl() + "step-up", web.getLastLoadedUrl());
        assertEquals(callback, SignIn.submitBanksPage(web, "password", form));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, callback));
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(opened.intent, shadowOf(stepUp).getResultCode(), shadowOf(stepUp).getResultIntent());
    }

    /** A user with no accounts opens Transfers and reads that none was found, in place of the form. */
    @Test
    public void transfersWithNoAccountsShowsTheNoAccountsMessage() throws Exception {
        SignIn.answerText(SignIn.signIn("riley.chen", "Willow#88"), "riley.chen");
        SignIn.loadAccounts();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(app, TransferActivity.class)).setup().get();
        View none = screen.findViewById(R.id.no_account_layout);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals(app.getString(R.string.no_account_found), ((TextView) none.findViewById(R.id.no_data_line_2)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.transfer_container).getVisibility());
    }

    /** Signs in from the login form and opens the home page that it lands on, once the page shows the accounts. */
    static HomePageController home(String user, String password) throws Exception {
        Intent landing = SignIn.signIn(user, password);
        assertEquals(HomePageController.class.getName(), landing.getComponent().getClassName());
        com.banking.core.commands.CacheManager.INSTANCE.clear(); // a fresh start has no answers cached
        HomePageController page = Robolectric.buildActivity(HomePageController.class, landing).setup().get();
        SignIn.run(() -> page.getAccountsWidget().getFavoriteAccountsList().getAdapter() != null);
        SignIn.settle();
        while (shadowOf(page).getNextStartedActivity() != null) { } // past the notification permission that it asks for
        return page;
    }

    /** Taps the shown view with the text, in a list's rows too (each row bound as the list binds it). */
    static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) view, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                if (tap(holder.itemView, text)) return true;
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tap(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens the account sheet of a row and taps the account of that name, as its list row would. */
    static void pick(TransferAmountFragment form, View row, String name) throws Exception {
        // the screen has the answers it asked for on opening (the recipients) before the user fills it in
        SignIn.run(() -> AppSession.getInstance().requests.isEmpty());
        row.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = form.sheetDialog.findViewById(R.id.list);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (SignIn.text(holder.itemView).contains(name)) {
                holder.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no account " + name);
    }

    /** The dialog that asks the user to confirm, once the bank has checked the transfer. */
    static Dialog confirmation() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown instanceof AlertDialog && shown.isShowing()
                && ((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE ? shown : null;
    }
}

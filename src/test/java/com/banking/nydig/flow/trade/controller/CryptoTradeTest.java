/*
 * Drives the crypto screens end to end under Robolectric against the in-process bank server. Each
 * test signs a user in, enrols them through the registration screen and opens the dashboard. No
 * screen advances by itself: shadowOf(...).getNextStartedActivity() captures the intent a screen
 * started, and Robolectric.buildActivity turns it into the next activity. Bank answers come back
 * on other threads, so almost every step is followed by a bounded loop of settle calls until a
 * view fills in or an intent appears. Balances are checked on the server's own account objects,
 * which the trade commands change.
 */
package com.banking.nydig.flow.trade.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.crypto.transactions.CryptoTransactionsFragment;

import com.banking.bankinglibrary.activities.SignIn;
import com.banking.core.ui.widgets.Button;
import com.banking.nydig.R;
import com.banking.nydig.flow.buy.controller.CryptoBuyController;
import com.banking.nydig.flow.registration.controller.CryptoRegistrationController;
import com.banking.nydig.flow.sell.controller.CryptoSellController;
import com.banking.nydig.flow.tradeconfirm.controller.CryptoTradeConfirmController;
import com.banking.nydig.flow.transactiondetail.controller.CryptoTransactionDetailController;
import com.banking.nydig.network.models.response.CryptoTransactionDetailModel;
import com.banking.nydig.network.models.response.CryptoTransactionSummaryModel;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.BankData;
import server.BankServer;

/**
 * The crypto dashboard (price and balance), the purchase screen with its amount
 * limits, the sale screen, the review of a trade with its quote that runs out, the receipt of a
 * purchase and of a sale (amount, price, fee, total or net and time) and the trade among the
 * dashboard's transactions, which list the user's buys and sells and read "No transactions yet"
 * before any; after a first purchase, the dashboard that the receipt returns to sells part of it.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoTradeTest {

    /**
     * Context for the intents that open the enrolment and dashboard screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dashboardShowsThePriceAndTheBalance() throws Exception {
        Activity dashboard = dashboard();

        // Only the leading dollar sign is checked, since price and balance come from the server
        // and vary.
        assertTrue(text(dashboard, R.id.bitcoin_price).startsWith("$"));
        assertTrue(text(dashboard, R.id.usd_balance_textview).startsWith("$"));
    }

    @Test
    public void purchaseAmountMustLieWithinTheLimits() throws Exception {
        Activity buy = buyScreen(dashboard());
        EditText amount = buy.findViewById(R.id.et_amount_input);

        // Each amount is followed by settle so the screen's validation runs before the checks. 5
        // lies below the minimum and 6000 above the maximum, and both disable Next; 50 lies inside
        // the limits and enables it.
        amount.setText("5");
        settle();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.min_error_item).getVisibility());
        assertFalse(buy.findViewById(R.id.next_button).isEnabled());
        amount.setText("6000");
        settle();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.max_error_item).getVisibility());
        assertFalse(buy.findViewById(R.id.next_button).isEnabled());
        amount.setText("50");
        settle();
        assertTrue(buy.findViewById(R.id.next_button).isEnabled());
    }

    @Test
    public void confirmedQuoteIsPaidAndShownOnTheReceipt() throws Exception {
        Activity review = reviewOfPurchase("100");
        // The first account in the server's data is the checking account that pays for the trade.
        // It is the server's live object, so the balance read after confirming already shows the
        // debit; before keeps the value from this moment.
        BankData.Account checking = BankServer.data().users.get("alex.morgan").accounts.get(0);
        BigDecimal before = checking.balance;
        // $100 plus its fee gives the $101.50 total shown on the review.
        assertEquals("$101.50", text(review, R.id.tv_info_total));

        review.findViewById(R.id.confirm_button).performClick();
        Intent receipt = null;
        // Polls up to 150 steps for the review to start the receipt screen. If none starts,
        // receipt stays null and the component lookup below fails.
        for (int i = 0; i < 150 && receipt == null; i++) {
            settle();
            receipt = shadowOf(review).getNextStartedActivity();
        }
        // The debit equals the review's total, so 101.50 leaves checking, not just the $100 of
        // bitcoin.
        assertEquals(before.subtract(new BigDecimal("101.50")), checking.balance);
        assertEquals(CryptoTransactionDetailController.class.getName(), receipt.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CryptoTransactionDetailController.class, receipt).setup().get();
        // The receipt fills its fields after the screen is set up, so the loop waits until the
        // total text is no longer empty.
        for (int i = 0; i < 150 && text(detail, R.id.tv_info_transaction_total).isEmpty(); i++) {
            settle();
        }
        assertEquals("$101.50", text(detail, R.id.tv_info_transaction_total));
        assertEquals("$100.00", text(detail, R.id.tv_info_transaction_usd_amount));
        // The receipt intent carries the executed trade under "TRANSACTION_DETAIL". Its quantity,
        // price and creation time are the reference for assertReceipt, and its id is used to find
        // the trade in the list.
        CryptoTransactionDetailModel executed = (CryptoTransactionDetailModel) receipt.getSerializableExtra("TRANSACTION_DETAIL");
        assertReceipt(detail, executed, "$1.50 (2%)");

        // A fresh dashboard is opened, with its own sign-in and enrolment, and switched without
        // animation to page 1, the transactions tab. The loop polls listed until the trade's id
        // appears there.
        FragmentActivity dashboard = (FragmentActivity) dashboard();
        ((ViewPager2) dashboard.findViewById(R.id.pager)).setCurrentItem(1, false);
        String trade = executed.getId();
        for (int i = 0; i < 150 && !listed(dashboard, trade); i++) {
            settle();
        }
        assertTrue("the purchase is not among the transactions", listed(dashboard, trade));
    }

    @Test
    public void saleOfNearlyAllTheBitcoinOffersToSellAllAndASalePaysChecking() throws Exception {
        // A $100 purchase comes first so there is bitcoin to sell. Its receipt intent is only
        // waited for and never opened.
        Activity review = reviewOfPurchase("100");
        review.findViewById(R.id.confirm_button).performClick();
        for (int i = 0; i < 150 && shadowOf(review).getNextStartedActivity() == null; i++) {
            settle();
        }
        Activity dashboard = dashboard();
        dashboard.findViewById(R.id.sell_button).performClick();
        Activity sell = Robolectric.buildActivity(CryptoSellController.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get();
        settle();
        EditText amount = sell.findViewById(R.id.et_amount_input);

        // Keeps only digits and dots of the shown USD balance, so "$1,234.50" becomes "1234.50".
        // Entering the whole balance makes Next raise the "Sell all your bitcoin?" dialog instead
        // of opening the review.
        amount.setText(text(dashboard, R.id.usd_balance_textview).replaceAll("[^0-9.]", ""));
        settle();
        sell.findViewById(R.id.next_button).performClick();
        settle();
        assertEquals("Sell all your bitcoin?", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dialog_title)).getText().toString());
        // With that dialog raised, a partial amount of 20 makes Next start the sale review
        // directly.
        amount.setText("20");
        settle();
        sell.findViewById(R.id.next_button).performClick();
        Activity saleReview = Robolectric.buildActivity(CryptoTradeConfirmController.class,
                shadowOf(sell).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 150 && text(saleReview, R.id.tv_info_total).isEmpty(); i++) {
            settle();
        }
        // the sale's proceeds go to the account shown, so its label names the account, not a "From"
        assertEquals("Account", text(saleReview, R.id.tv_item_payment_method));
        BankData.Account checking = BankServer.data().users.get("alex.morgan").accounts.get(0);
        BigDecimal before = checking.balance;
        saleReview.findViewById(R.id.confirm_button).performClick();
        Intent receipt = null;
        for (int i = 0; i < 150 && receipt == null; i++) {
            settle();
            receipt = shadowOf(saleReview).getNextStartedActivity();
        }
        // The credit equals the review's total with its dollar sign and commas stripped, e.g.
        // "$19.70" adds 19.70.
        assertEquals(before.add(new BigDecimal(text(saleReview, R.id.tv_info_total).replaceAll("[^0-9.]", ""))),
                checking.balance);
        Activity detail = Robolectric.buildActivity(CryptoTransactionDetailController.class, receipt).setup().get();
        for (int i = 0; i < 150 && text(detail, R.id.tv_info_transaction_total).isEmpty(); i++) {
            settle();
        }
        // $20.00 sold less the $0.30 fee gives net proceeds of $19.70.
        assertEquals("$20.00", text(detail, R.id.tv_info_transaction_usd_amount));
        assertEquals("Net proceeds", text(detail, R.id.tv_transaction_total_label));
        assertEquals("$19.70", text(detail, R.id.tv_info_transaction_total));
        assertReceipt(detail, (CryptoTransactionDetailModel) receipt.getSerializableExtra("TRANSACTION_DETAIL"), "$0.30 (2%)");
    }

    @Test
    public void transactionsTabListsTheBuysAndSellsAfterNone() throws Exception {
        // This user starts with no trades, so the loop waits for the tab's empty view before
        // reading its message.
        ActivityController<CryptoTradeController> dashboard = dashboard("bea.holt", "Aspen#94");
        ViewPager2 pager = dashboard.get().findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        for (int i = 0; i < 150 && transactionsTab(dashboard.get()).getView().findViewById(R.id.transactions_empty_view)
                .getVisibility() != View.VISIBLE; i++) {
            settle();
        }
        View tab = transactionsTab(dashboard.get()).getView();
        assertEquals("No transactions yet", ((TextView) tab.findViewById(R.id.transactions_empty_message)).getText().toString());

        pager.setCurrentItem(0, false);
        settle();
        // Back on page 0, a $100 buy runs from the dashboard's buy screen, and the tab then lists
        // one row.
        trade(buyScreen(dashboard.get()), "100");
        assertEquals(Arrays.asList("Buy"), rows(dashboard, 1));
        // A second dashboard for the same user opens the sell screen for a $20 sale. The tab then
        // lists two rows with the newest first: Sell, then Buy.
        ActivityController<CryptoTradeController> later = dashboard("bea.holt", "Aspen#94");
        later.get().findViewById(R.id.sell_button).performClick();
        trade(Robolectric.buildActivity(CryptoSellController.class,
                shadowOf(later.get()).getNextStartedActivity()).setup().get(), "20");
        assertEquals(Arrays.asList("Sell", "Buy"), rows(later, 2));
    }

    @Test
    public void saleAfterAFirstPurchaseAndDoneSellsPartOfTheBoughtBitcoin() throws Exception {
        // The dashboard is kept as a controller so it can be paused and stopped while the buy flow
        // runs in front of it. It is later restarted with the intent that the receipt's back press
        // starts.
        ActivityController<CryptoTradeController> dashboard = dashboard("gil.ames", "Aspen#57");
        Activity buy = buyScreen(dashboard.get());
        // Stopping the dashboard stands for it being covered by the buy, review and receipt
        // screens.
        dashboard.pause().stop();
        Intent bought = trade(buy, "100");
        Activity receipt = Robolectric.buildActivity(CryptoTransactionDetailController.class, bought).setup().get();
        settle();
        // Done: a trade's receipt has no back arrow, the device's back closes it through the router,
        // which brings back the dashboard under it
        receipt.onBackPressed();
        // Pressing back on the receipt starts an intent for the dashboard instead of only
        // finishing.
        Intent back = shadowOf(receipt).getNextStartedActivity();
        assertEquals(CryptoTradeController.class.getName(), back.getComponent().getClassName());
        // newIntent hands that intent to the existing dashboard activity rather than building a
        // new one, then resume brings it to the front.
        dashboard.restart().newIntent(back).resume();
        // The expected balance is the bought quantity to eight decimals plus " BTC", e.g. 0.0015
        // gives "0.00150000 BTC". The dashboard is polled until it shows exactly that.
        String bitcoin = String.format(Locale.US, "%.8f BTC",
                ((CryptoTransactionDetailModel) bought.getSerializableExtra("TRANSACTION_DETAIL")).getQuantity());
        for (int i = 0; i < 150 && !bitcoin.equals(text(dashboard.get(), R.id.bitcoin_balance_textview)); i++) {
            settle();
        }

        dashboard.get().findViewById(R.id.sell_button).performClick();
        Activity sell = Robolectric.buildActivity(CryptoSellController.class,
                shadowOf(dashboard.get()).getNextStartedActivity()).setup().get();
        settle();
        assertEquals(bitcoin, text(sell, R.id.bitcoin_balance_textview));
        EditText amount = sell.findViewById(R.id.et_amount_input);
        // Entering the whole USD balance raises the sell-all dialog. Its primary button reads
        // Cancel, and clicking it keeps the sell screen open for a new amount.
        amount.setText(text(sell, R.id.usd_balance_textview).replaceAll("[^0-9.]", ""));
        settle();
        sell.findViewById(R.id.next_button).performClick();
        settle();
        Button cancel = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_primary_button);
        assertEquals("Cancel", cancel.getText().toString());
        cancel.performClick();
        settle();
        amount.setText("20");
        settle();
        sell.findViewById(R.id.next_button).performClick();
        // After the dialog is cancelled, a partial amount of 20 must start the review; a null
        // intent here means the screen asked again about selling all.
        Intent review = shadowOf(sell).getNextStartedActivity();
        assertNotNull("a sale of part of the bitcoin asks to sell all", review);
        Activity saleReview = Robolectric.buildActivity(CryptoTradeConfirmController.class, review).setup().get();
        for (int i = 0; i < 150 && text(saleReview, R.id.tv_info_total).isEmpty(); i++) {
            settle();
        }
        assertTrue(text(saleReview, R.id.tv_info_total).startsWith("$"));
    }

    @Test
    public void expiredQuoteCanOnlyBeRenewed() throws Exception {
        Activity review = reviewOfPurchase("20");

        // Moving the main looper's clock forward 31 seconds lets the quote's expiry run.
        // Afterwards Confirm is gone and only Refresh is offered.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        assertEquals(View.GONE, review.findViewById(R.id.confirm_button).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.refresh_button).getVisibility());
    }

    /** The dashboard of alex.morgan, who signs up for crypto first (as the enrolment screen does). */
    private Activity dashboard() throws Exception {
        // Returns only the activity, for tests that need no lifecycle control over the dashboard.
        return dashboard("alex.morgan", "Harbor2024!").get();
    }

    /** The dashboard of the user, who signs up for crypto first (as the enrolment screen does). */
    private ActivityController<CryptoTradeController> dashboard(String user, String password) throws Exception {
        // Every call signs in again and runs the enrolment, so each dashboard belongs to a newly
        // enrolled session.
        SignIn.signIn(user, password);
        Activity enrolment = Robolectric.buildActivity(CryptoRegistrationController.class,
                new Intent(app, CryptoRegistrationController.class)).setup().get();
        // the form shows once the bank says whether the user may sign up, and its questions once
        // their texts come, in either order: the user answers what the form asks
        SignIn.run(() -> enrolment.findViewById(R.id.registration_view).getVisibility() == View.VISIBLE
                && !text(enrolment, R.id.age_question).isEmpty());
        // Yes to the first question and no to the second, on backup withholding, is the pair that
        // enables the sign-up button. Answering yes to the second disables it and shows the
        // withholding warning.
        enrolment.findViewById(R.id.radio_yes).performClick();
        enrolment.findViewById(R.id.radio_no2).performClick();
        enrolment.findViewById(R.id.accept_button).performClick();
        // the bank's answer to the sign-up comes on its own thread: the enrolment shows it, then closes
        SignIn.run(enrolment::isFinishing);
        // The sign-up result is read from the dialog fragment under the "RoundedCornerDialog" tag.
        // A missing fragment yields null, so the assertion message names the failed sign-up.
        Fragment shown = ((FragmentActivity) enrolment).getSupportFragmentManager().findFragmentByTag("RoundedCornerDialog");
        assertEquals("the enrolment did not sign the user up", "You're signed up", shown == null ? null
                : ((TextView) shown.getView().findViewById(R.id.dialog_title)).getText().toString());
        ActivityController<CryptoTradeController> controller = Robolectric.buildActivity(CryptoTradeController.class,
                new Intent(app, CryptoTradeController.class)).setup();
        Activity dashboard = controller.get();
        // The trade panel and balance views may not exist until the dashboard's data arrives. The
        // loop checks for null views before reading text, because text would throw on a missing
        // view.
        for (int i = 0; i < 150 && (dashboard.findViewById(R.id.buy_button) == null
                || dashboard.findViewById(R.id.usd_balance_textview) == null
                || text(dashboard, R.id.usd_balance_textview).isEmpty()); i++) {
            settle();
        }
        assertNotNull("the dashboard shows no trade panel", dashboard.findViewById(R.id.buy_button));
        return controller;
    }

    /**
     * Clicking Buy starts the purchase screen's intent, which is built into a running activity.
     * One settle lets its initial loading run before it is returned.
     */
    private Activity buyScreen(Activity dashboard) throws Exception {
        dashboard.findViewById(R.id.buy_button).performClick();
        Intent buy = shadowOf(dashboard).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(CryptoBuyController.class, buy).setup().get();
        settle();
        return screen;
    }

    /** The review screen of a purchase of the amount, with its quote. */
    private Activity reviewOfPurchase(String amount) throws Exception {
        // Opens a fresh dashboard, enters the amount and presses Next. It returns the review once
        // its total text is filled, which means the quote has arrived.
        Activity buy = buyScreen(dashboard());
        ((EditText) buy.findViewById(R.id.et_amount_input)).setText(amount);
        settle();
        buy.findViewById(R.id.next_button).performClick();
        Activity review = Robolectric.buildActivity(CryptoTradeConfirmController.class,
                shadowOf(buy).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 150 && text(review, R.id.tv_info_total).isEmpty(); i++) {
            settle();
        }
        return review;
    }

    /** Trades the amount from the buy or sell screen: its review, confirmed, until the receipt opens (its intent). */
    private static Intent trade(Activity screen, String amount) throws Exception {
        // Works for both buy and sell screens because both use the same amount, Next and review
        // views. It waits for Next to become enabled, since validation runs after the text
        // changes. If no receipt starts within 150 steps, it returns null and the caller's next
        // use fails.
        settle();
        ((EditText) screen.findViewById(R.id.et_amount_input)).setText(amount);
        for (int i = 0; i < 150 && !screen.findViewById(R.id.next_button).isEnabled(); i++) {
            settle();
        }
        screen.findViewById(R.id.next_button).performClick();
        Intent confirm = null;
        for (int i = 0; i < 150 && confirm == null; i++) {
            settle();
            confirm = shadowOf(screen).getNextStartedActivity();
        }
        Activity review = Robolectric.buildActivity(CryptoTradeConfirmController.class, confirm).setup().get();
        for (int i = 0; i < 150 && text(review, R.id.tv_info_total).isEmpty(); i++) {
            settle();
        }
        review.findViewById(R.id.confirm_button).performClick();
        Intent receipt = null;
        for (int i = 0; i < 150 && receipt == null; i++) {
            settle();
            receipt = shadowOf(review).getNextStartedActivity();
        }
        return receipt;
    }

    /** The receipt shows the trade's bitcoin, price, fee and time as the bank gave them. */
    private static void assertReceipt(Activity detail, CryptoTransactionDetailModel trade, String fee) {
        // The shown amount is the quantity without trailing zeros in plain notation, so 0.00150000
        // appears as "0.0015".
        assertEquals(BigDecimal.valueOf(trade.getQuantity()).stripTrailingZeros().toPlainString(),
                text(detail, R.id.tv_info_transaction_amount));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_info_transaction_amount).getVisibility());
        // The price uses US grouping and two decimals, so 65000.5 gives "$65,000.50 per bitcoin".
        assertEquals(String.format(Locale.US, "$%,.2f per bitcoin", trade.getPrice()), text(detail, R.id.tv_info_transaction_rate));
        assertEquals(fee, text(detail, R.id.tv_info_transaction_fee));
        // The time is the trade's creation in New York time, shown as month abbreviation,
        // two-digit day and year, then a line break, 12-hour time with AM or PM, and "ET".
        assertEquals(DateTimeFormatter.ofPattern("MMM dd, yyyy,\nh:mm a 'ET'", Locale.US)
                .format(trade.getCreatedDate("America/New_York")), text(detail, R.id.tv_info_transaction_date_and_time));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_info_transaction_date_and_time).getVisibility());
    }

    /** The dashboard's transactions tab, once its page is made. */
    private static CryptoTransactionsFragment transactionsTab(FragmentActivity dashboard) throws Exception {
        // The pager creates its page fragments lazily, so this polls up to 150 steps for a
        // transactions fragment that has a view. After that it fails with an AssertionError.
        for (int i = 0; i < 150; i++) {
            for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
                if (page instanceof CryptoTransactionsFragment && page.getView() != null) {
                    return (CryptoTransactionsFragment) page;
                }
            }
            settle();
        }
        throw new AssertionError("the dashboard shows no transactions tab");
    }

    /** The sides of the trades that the transactions tab shows once the user is back on it. */
    private static List<String> rows(ActivityController<CryptoTradeController> dashboard, int trades) throws Exception {
        ((ViewPager2) dashboard.get().findViewById(R.id.pager)).setCurrentItem(1, false);
        // Pausing and resuming puts the dashboard through the same lifecycle as a user coming back
        // to it.
        dashboard.pause().resume();
        // Waits until the adapter's list holds at least the expected number of trades. Fewer rows
        // leave the assertion to report what was shown.
        for (int i = 0; i < 150 && transactionsTab(dashboard.get()).getTransactionsAdapter().getCurrentList().size() < trades; i++) {
            settle();
        }
        RecyclerView list = transactionsTab(dashboard.get()).getView().findViewById(R.id.transactions_list_view);
        // A RecyclerView creates child views only after measure and layout. The fixed 1080 by 1920
        // bounds give it room for the rows, and without them getChildCount would be zero.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        // Rows are read in display order, and children without a side header are skipped. An
        // invisible list yields no rows.
        for (int i = 0; i < list.getChildCount() && list.getVisibility() == View.VISIBLE; i++) {
            TextView side = list.getChildAt(i).findViewById(R.id.header_title_text);
            if (side != null) {
                rows.add(side.getText().toString());
            }
        }
        return rows;
    }

    /** Whether the transactions tab lists the trade. */
    private static boolean listed(FragmentActivity dashboard, String trade) {
        // Makes one pass over the fragments without waiting; callers loop with settle until it
        // returns true.
        for (Fragment page : dashboard.getSupportFragmentManager().getFragments()) {
            if (page instanceof CryptoTransactionsFragment && page.getView() != null) {
                for (CryptoTransactionSummaryModel row : ((CryptoTransactionsFragment) page).getTransactionsAdapter().getCurrentList()) {
                    if (row.getId().equals(trade)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Casts the view to TextView, so an id that isn't shown throws instead of returning empty
     * text.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Every polling loop in this class advances through this one call, so SignIn.step sets the
     * pace of all waits.
     */
    private static void settle() throws Exception {
        SignIn.step();
    }
}

/*
 * These tests drive the bill pay screens one activity at a time. Each signs in through SignIn,
 * then builds the next activity from the intent the previous one started. text flattens every
 * visible TextView under a view into one '|'-joined string, which the assertions match against.
 * busy recognises the wait dialog by its "Please wait" text, so steps can wait for requests to
 * end. Edit flow: hub → payment details → edit form → confirmation → result 205. Enrolment flow:
 * enrolment page → hub → terms → hub with three tabs. The last test checks that the tab extra
 * comes from a new intent.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayDisclosuresFragment;
import com.banking.bankinglibrary.activities.fragment.EditBillPaymentFragment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bill pay hub loads the user's bill pay data; a scheduled payment opens its
 * details, where its amount is edited and, once confirmed, changed at the bank; a user not enrolled
 * enrols on the bank's page and accepts the bill pay terms, which leads into the hub. A new intent
 * for a tab is the one the hub then reads its tab from.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPayActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void hubListsTheScheduledPaymentWhoseAmountIsEdited() throws Exception {
        BillPayActivity hub = hubWithScheduledPayments();
        ListView scheduled = hub.findViewById(R.id.scheduled_payments_list_view);

        // getView with no recycled view inflates row 0 directly, without laying out the list.
        View row = scheduled.getAdapter().getView(0, null, scheduled);
        assertEquals("$96.20", ((TextView) row.findViewById(R.id.scheduled_payment_amount)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.scheduled_payment_payee)).getText().toString().startsWith("City Power & Light"));

        // The item click is what starts the details screen; the next assertion reads the intent it
        // started.
        scheduled.performItemClick(row, 0, 0);
        Intent details = shadowOf(hub).getNextStartedActivity();
        assertEquals(BillPayPaymentDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(details.getParcelableExtra("PAYMENT"));

        BillPayPaymentDetailsActivity shown = Robolectric.buildActivity(BillPayPaymentDetailsActivity.class, details).setup().get();
        // Because each text ends with '|', a match such as "|$96.20|" needs a whole view's text,
        // not a longer value like "$96.205".
        String page = text(shown.getWindow().getDecorView());
        assertTrue(page, page.contains("|City Power & Light|") && page.contains("|$96.20|")
                && page.contains("|Everyday Checking|") && page.contains("|Scheduled|"));

        shown.findViewById(R.id.edit_payment_btn).performClick();
        Intent edit = shadowOf(shown).getNextStartedActivity();
        BillPayEditPaymentActivity editing = Robolectric.buildActivity(BillPayEditPaymentActivity.class, edit).setup().get();
        EditBillPaymentFragment form = (EditBillPaymentFragment)
                editing.getSupportFragmentManager().findFragmentById(R.id.bill_pay_edit_payment_fragment);
        // Typing waits until the form has its view model and no wait dialog is showing.
        SignIn.run(() -> form.viewModel != null && !busy());
        form.amountEditText.setText("120.50");
        // The button is enabled because 120.50 differs from the listed 96.20.
        assertTrue(form.updateButton.isEnabled());
        form.updateButton.performClick();
        // The !busy() check keeps a showing wait dialog from being taken for the confirmation,
        // which is an AlertDialog.
        SignIn.run(() -> !busy() && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // the stand-in schedules this payment five days from today
        String due = LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // The whole dialog is compared: title, message, then Cancel and Pay, each followed by '|'.
        // The date uses the MM/dd/yyyy pattern with zero-padded month and day.
        assertEquals("Confirm payment|Pay $120.50 to City Power & Light on " + due + "?|Cancel|Pay|",
                text(confirm.getWindow().getDecorView()));
        // The positive button is "Pay", which submits the change.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing marks the end of the update request, before the result code is read.
        SignIn.run(editing::isFinishing);
        // 205: the payment was changed, so the details screen reloads it
        assertEquals(205, shadowOf(editing).getResultCode());
    }

    /** A memo typed on a scheduled payment that has none is a change the update button submits. */
    @Test
    public void memoTypedOnAPaymentWithoutOneEnablesTheUpdate() throws Exception {
        BillPayActivity hub = hubWithScheduledPayments();
        ListView scheduled = hub.findViewById(R.id.scheduled_payments_list_view);
        scheduled.performItemClick(scheduled.getAdapter().getView(0, null, scheduled), 0, 0);
        BillPayPaymentDetailsActivity shown = Robolectric.buildActivity(BillPayPaymentDetailsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        shown.findViewById(R.id.edit_payment_btn).performClick();
        BillPayEditPaymentActivity editing = Robolectric.buildActivity(BillPayEditPaymentActivity.class,
                shadowOf(shown).getNextStartedActivity()).setup().get();
        EditBillPaymentFragment form = (EditBillPaymentFragment)
                editing.getSupportFragmentManager().findFragmentById(R.id.bill_pay_edit_payment_fragment);
        SignIn.run(() -> form.viewModel != null && !busy());
        // The memo starts empty, so any typed memo counts as a change.
        assertEquals("", form.memoEditText.getText().toString());

        form.memoEditText.setText("May invoice");
        // Only the memo changed here; the amount was left as loaded.
        assertTrue(form.updateButton.isEnabled());
    }

    @Test
    public void aNewIntentForATabIsTheIntentTheHubReadsItsTabFrom() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
        ActivityController<BillPayActivity> hub = Robolectric.buildActivity(BillPayActivity.class,
                new Intent(app, BillPayActivity.class)).setup();
        assertEquals(-1, hub.get().getSelectedNavId()); // bill pay is not a tab of this user's navigation

        // the hub is on top already, so the first tab's intent comes to it again
        hub.pause().newIntent(new Intent(app, BillPayActivity.class)
                .putExtra("BOTTOM_NAV_SELECTION_ID", 0)).resume();
        // This holds only if the hub reads the tab from the delivered intent rather than the one
        // it started with.
        assertEquals(0, hub.get().getSelectedNavId());
    }

    /** The signed-in user's bill pay hub, once its scheduled payments are listed. */
    private BillPayActivity hubWithScheduledPayments() throws Exception {
        SignIn.signIn("alex.morgan", "Harbor2024!");
        SignIn.loadAccounts();
        BillPayActivity hub = Robolectric.buildActivity(BillPayActivity.class,
                new Intent(app, BillPayActivity.class)).setup().get();
        SignIn.run(() -> {
            ListView scheduled = hub.findViewById(R.id.scheduled_payments_list_view);
            // At least two adapter entries must be present, not just one, before the hub is
            // returned.
            return scheduled != null && scheduled.getAdapter() != null && scheduled.getAdapter().getCount() > 1;
        });
        return hub;
    }

    /** A progress dialog is up while a request runs. */
    private static boolean busy() {
        // The latest dialog may already be dismissed, so isShowing is checked too.
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && text(shown.getWindow().getDecorView()).contains("Please wait");
    }

    @Test
    public void enrolmentAndDisclosureLeadIntoBillPay() throws Exception {
        SignIn.signIn("sam.lee", "Maple#77");
        SignIn.loadAccounts();
        // not enrolled: bill pay opens the bank's enrolment page, where the user enrols
        BillPayActivity first = Robolectric.buildActivity(BillPayActivity.class,
                new Intent(app, BillPayActivity.class)).setup().get();
        Intent next = SignIn.nextScreen(first);
        assertEquals(BillPayRegistrationActivity.class.getName(), next.getComponent().getClassName());
        BillPayRegistrationActivity registration = Robolectric.buildActivity(BillPayRegistrationActivity.class, next)
                .setup().get();
        WebView page = registration.findViewById(R.id.billpay_registration_view);
        // The enrolment form is submitted with enroll=yes; the page must end on the exact address
        // checked next.
        String done = SignIn.submitBanksPage(shadowOf(page), "enroll", "enroll=yes");
        assertEquals("cma://BPReg-Success", done);
        // True means the app handles the success address itself; the registration screen then
        // starts the hub that the next step builds.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, done));

        // enrolled, bill pay asks for its terms first; once accepted, the hub opens
        BillPayActivity enrolled = Robolectric.buildActivity(BillPayActivity.class, SignIn.nextScreen(registration))
                .setup().get();
        next = SignIn.nextScreen(enrolled);
        assertEquals(BillPayDisclosuresActivity.class.getName(), next.getComponent().getClassName());
        BillPayDisclosuresActivity terms = Robolectric.buildActivity(BillPayDisclosuresActivity.class, next).setup().get();
        BillPayDisclosuresFragment disclosures = (BillPayDisclosuresFragment)
                terms.getSupportFragmentManager().findFragmentById(R.id.bill_pay_disclosures_fragment);
        // The terms are loaded before Accept is tapped.
        SignIn.run(() -> disclosures.viewModel.disclosures.getValue() != null);
        terms.findViewById(R.id.bp_disclosure_accept).performClick();
        next = SignIn.nextScreen(terms);
        assertEquals(BillPayActivity.class.getName(), next.getComponent().getClassName());
        // Accepting both starts the hub and closes the terms screen.
        assertTrue(terms.isFinishing());
        BillPayActivity hub = Robolectric.buildActivity(BillPayActivity.class, next).setup().get();
        // Tabs are counted only once the pager adapter exists.
        SignIn.run(() -> hub.pagerAdapter != null);
        assertEquals(3, hub.tabLayout.getTabCount());
    }

    /**
     * The walk is depth first and checks only each view's own visibility, not its parents'.
     * EditText and Button are TextViews, so their text is included; a dialog showing "Cancel" and
     * "Pay" yields "Cancel|Pay|".
     */
    private static String text(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

}

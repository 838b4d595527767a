/*
 * Walks through bill-pay screens with Robolectric. Robolectric only records the activities that
 * get started, so each step builds the next activity from the recorded intent and returns results
 * by hand with receiveResult. The first test goes from the payees tab to a payee's options, then
 * to editing, history and paying. The pay result sends the hub to its payment tab, whose confirm
 * dialog leads to the confirmation screen. The second test fills in the add-payee form, then reads
 * the new payee on its options screen and on the payees tab. text() flattens the visible views
 * into '|'-joined strings for the assertions, and shown() does the same for the dialog on screen.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAddPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPaymentFragment;
import com.banking.bankinglibrary.controller.BaseBankingFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.banking.helpers.BillPayManager;

/**
 * A payee tapped on the payees tab opens its options; its details are edited at the bank
 * (a blank name gets the bank's answer), its payment history lists its payments, and paying it
 * goes back to the payment tab, where its payment is confirmed; a payee of the user's own is added
 * (a mismatched account confirmation keeps the form's own message).
 */
@RunWith(RobolectricTestRunner.class)
public class BillPayPayeeOptionsTest {

    /**
     * The Robolectric application, used to build explicit intents and to look up strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void payeeOptionsEditHistoryAndPay() throws Exception {
        // The accounts are loaded after sign-in and before the hub is built, because the payment
        // form below needs a default funding account.
        SignIn.signIn("paige.hart", "Poplar#58");
        SignIn.loadAccounts();
        BillPayActivity hub = payeesTab();
        BillPayExistingPayeeFragment payees = (BillPayExistingPayeeFragment) hub.existingPayeeListener;
        // The row view is made by the adapter for position 0, so the first listed payee is the one
        // tapped. The hub starts the options screen for a result, which is read from its shadow.
        payees.payeeList.performItemClick(payees.payeeList.getAdapter().getView(0, null, payees.payeeList), 0, 0);
        ShadowActivity.IntentForResult tapped = shadowOf(hub).getNextStartedActivityForResult();

        BillPayPayeeOptionsActivity options = Robolectric.buildActivity(BillPayPayeeOptionsActivity.class,
                tapped.intent).setup().get();
        String page = text(options.findViewById(R.id.bill_pay_payee_options_fragment));
        // An exact match: every visible text in order, including the masked account number and the
        // four options.
        assertEquals("City Power & Light|*20-9|Pay this payee|Automatic payments|Payment history|Edit payee details|", page);

        options.findViewById(R.id.payee_option_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(options).getNextStartedActivityForResult();
        BillPayEditPayeeDetailsActivity editing = Robolectric.buildActivity(BillPayEditPayeeDetailsActivity.class,
                edit.intent).setup().get();
        EditText name = editing.findViewById(R.id.payee_name);
        // A blank name is sent to the bank, and its message comes back in a dialog while the edit
        // screen stays open.
        name.setText("");
        editing.findViewById(R.id.edit_payee_save).performClick();
        SignIn.run(() -> shown().contains("Enter the payee's name."));
        assertTrue(shown(), shown().contains("Enter the payee's name."));
        assertFalse(editing.isFinishing());
        // The dialog is closed so shown() doesn't read it again, and so the second save isn't
        // covered by it.
        ShadowDialog.getLatestDialog().dismiss();
        name.setText("City Power Co-op");
        editing.findViewById(R.id.edit_payee_save).performClick();
        SignIn.run(editing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editing).getResultCode());
        // The edit screen's result intent is passed to the options screen, whose header then shows
        // the new name.
        shadowOf(options).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editing).getResultIntent());
        assertEquals("City Power Co-op", ((TextView) options.findViewById(R.id.bill_pay_payee_header_text)).getText().toString());

        options.findViewById(R.id.payee_option_history).performClick();
        BillPayPayeeHistoryActivity history = Robolectric.buildActivity(BillPayPayeeHistoryActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        RecyclerView list = history.findViewById(R.id.history_list);
        // Waits for the history adapter to hold at least one payment before its first row is read.
        SignIn.run(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("City Power Co-op", ((TextView) history.findViewById(R.id.bill_pay_payee_header_text)).getText().toString());
        // The first row is created and bound through the adapter itself, so its text can be read
        // without laying out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertTrue(text(row.itemView), text(row.itemView).contains("$96.20|"));
        // the bank keeps the new name: its payments name the payee so
        assertEquals("City Power Co-op", BillPayManager.getPayeeHistory().getPaymentList().get(0).getPayeeName());

        options.findViewById(R.id.payee_option_pay).performClick();
        // Paying finishes the options screen with result code 112, which the hub handles by
        // changing tabs.
        assertEquals(112, shadowOf(options).getResultCode());
        // Reusing tapped.intent returns the result to the request that opened the options screen.
        shadowOf(hub).receiveResult(tapped.intent, 112, shadowOf(options).getResultIntent());
        assertEquals(hub.pagerAdapter.positionOf(BillPayPaymentFragment.class), hub.viewPager.getCurrentItem());

        // the payment form pays it: once the bank has taken the payment, its confirmation shows
        BillPayPaymentFragment pay = (BillPayPaymentFragment) hub.makePaymentListener;
        // The amount is typed only once the form has both the payee and a funding account; without
        // them the payment would have nothing to pay or to pay from.
        SignIn.run(() -> pay.selectedPayee != null && pay.getDefaultFundingAccount() != null);
        pay.amountEditText.setText("42.15");
        // The date the form uses, written as the confirmation shows it: a short month name and the
        // day without a leading zero.
        String day = new SimpleDateFormat("MMM d", Locale.US).format(pay.getPaymentDate());
        hub.findViewById(R.id.bill_pay_make_payment_btn).performClick();
        // The latest dialog is the confirm dialog opened by the click. The cast to AlertDialog
        // reaches its positive button.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown(), shown().contains("$42.15"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult[] paid = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it found. Each call takes the next
        // recorded start, so starts for other screens are passed over until the confirmation
        // screen's start turns up.
        SignIn.run(() -> (paid[0] = shadowOf(hub).getNextStartedActivityForResult()) != null
                && paid[0].intent.getComponent().getClassName().equals(BillPayConfirmationActivity.class.getName()));
        // Kept so that assertSame below can prove that building the receipt screen opened no new
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        BillPayConfirmationActivity receipt = Robolectric.buildActivity(BillPayConfirmationActivity.class,
                paid[0].intent).setup().get();
        page = text(receipt.findViewById(R.id.bill_pay_confirmation_fragment));
        assertTrue(page, page.contains("|City Power Co-op|") && page.contains("|$42.15|") && page.contains("|" + day + "|"));
        assertSame(before, ShadowDialog.getLatestDialog()); // and no wait over it
        // nor behind it: the pay tab took its wait dialog down (Android's removeDialog dismisses it)
        assertNull(shadowOf(hub).getDialogById(BaseBankingFragment.PROGRESS_DIALOG));
    }

    @Test
    public void payeeOfTheUsersOwnIsAdded() throws Exception {
        SignIn.signIn("reese.cole", "Linden#40");
        SignIn.loadAccounts();
        // The extra fills in the payee's name, which the form's labels then repeat.
        BillPayAddPayeeActivity adding = Robolectric.buildActivity(BillPayAddPayeeActivity.class,
                new Intent(app, BillPayAddPayeeActivity.class).putExtra("add_payee_add_name", "Riverside Gym")).setup().get();
        BillPayAddPayeeFragment form = (BillPayAddPayeeFragment) adding.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_addpayee);
        // the form's labels and fields read as their purpose
        String labels = text(form.getView());
        assertTrue(labels, labels.contains("|Billing address for Riverside Gym|") && labels.contains("|(optional)|Nickname|")
                && labels.endsWith("|Your account number with the payee (optional)|"));
        assertEquals("Confirm account number", String.valueOf(form.confirmAccountInput.getHint()));
        form.yourAccountInput.setText("RG-4471");
        // The confirmation differs from the account number by two swapped digits. The error shows
        // as soon as the text changes, without a click.
        form.confirmAccountInput.setText("RG-4417");
        assertTrue(form.confirmAccountErrorText.isShown());
        assertEquals(app.getString(R.string.addPayee_accountnumber_nomatch), form.confirmAccountErrorText.getText().toString());
        form.confirmAccountInput.setText("RG-4471");
        form.address1Input.setText("12 Mill Road");
        form.cityInput.setText("Springfield");
        form.stateInput.setText("IL");
        form.zipCodeInput.setText("62704");
        // The button is enabled only when the account numbers match and the address fields are
        // filled in.
        assertTrue(form.addPayeeButton.isEnabled());
        form.addPayeeButton.performClick();

        // the bank keeps it: the payee options show it as the bank answers it, and the payees tab lists it
        BillPayPayeeOptionsActivity options = Robolectric.buildActivity(BillPayPayeeOptionsActivity.class,
                SignIn.nextScreen(adding)).setup().get();
        // Adding the payee both starts the options screen and finishes the form.
        assertTrue(adding.isFinishing());
        String page = text(options.findViewById(R.id.bill_pay_payee_options_fragment));
        // The options screen shows the account number as '*' followed by its last four characters,
        // so "RG-4471" reads "*4471".
        assertTrue(page, page.startsWith("Riverside Gym|*4471|"));
        BillPayActivity hub = payeesTab();
        ListView payees = ((BillPayExistingPayeeFragment) hub.existingPayeeListener).payeeList;
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < payees.getAdapter().getCount(); i++) {
            // Each row is built fresh with getView(i, null, ...), so every payee in the adapter is
            // read, not just the rows the ListView has laid out.
            listed.append(text(payees.getAdapter().getView(i, null, payees)));
        }
        assertTrue(listed.toString(), listed.toString().contains("Riverside Gym|"));
    }

    /** Bill pay, as the app opens it, on its payees tab once the payees are listed. */
    private BillPayActivity payeesTab() throws Exception {
        BillPayActivity hub = Robolectric.buildActivity(BillPayActivity.class,
                new Intent(app, BillPayActivity.class)).setup().get();
        // The tabs can be selected only once the pager adapter exists.
        SignIn.run(() -> hub.pagerAdapter != null);
        // Index 2 is taken as the payees tab.
        hub.tabLayout.getTabAt(2).select();
        // Both the payees fragment and its adapter must exist before the caller taps a row or
        // reads one.
        SignIn.run(() -> hub.existingPayeeListener != null
                && ((BillPayExistingPayeeFragment) hub.existingPayeeListener).payeeAdapter != null);
        return hub;
    }

    /** The text of the dialog shown last, if it is up. */
    private static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns "" when no dialog is up or it was dismissed, so contains checks fail and don't
        // throw.
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "";
    }

    /** The texts of the views shown, each followed by '|'. */
    private static String text(View v) {
        // Both INVISIBLE and GONE views are skipped, along with all of their children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Any TextView subclass counts, such as a Button or an EditText with its typed text. A
        // group holding a TextView "A" and a Button "Pay" yields "A|Pay|".
        StringBuilder out = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        // Goes depth first in child order, so the text keeps the order the screen lays out.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }
}

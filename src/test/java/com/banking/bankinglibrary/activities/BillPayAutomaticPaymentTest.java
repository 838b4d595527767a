package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeOptionsFragment;
import com.banking.bankinglibrary.activities.fragment.ScheduledAutomaticPaymentFragment;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.google.gson.Gson;
import events.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A payee's automatic payment is set up in the editor its payee options open, with its end
 * chosen on the end screen (an amount of nothing is refused by the editor's own check), is stored
 * by the bank, lists among the payee's automatic payments, and is deleted there, which closes the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class BillPayAutomaticPaymentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void automaticPaymentIsSavedListedAndDeleted() throws Exception {
        BillPayPayeeOptionsActivity options = payeeOptions("gale.ward", "Hazel#58", "City Power & Light");
        Payee payee = ((BillPayPayeeOptionsFragment) options.getSupportFragmentManager()
                .findFragmentById(R.id.bill_pay_payee_options_fragment)).payee;

        // a payee without automatic payments: its option opens the editor with the payee alone
        Intent opened = open(options, R.id.payee_option_automatic_payments);
        assertFalse(opened.hasExtra("KEY_PAYMENT_RULE"));
        BillPayAutomaticPaymentActivity editor = Robolectric.buildActivity(BillPayAutomaticPaymentActivity.class, opened)
                .setup().get();
        BillPayAutomaticPaymentFragment form = (BillPayAutomaticPaymentFragment)
                editor.getSupportFragmentManager().findFragmentById(R.id.bill_pay_automatic_payments_fragment);
        assertEquals("City Power & Light", text(editor, R.id.bill_pay_payee_header_text));
        form.accountText.performClick();
        form.accountPopup.performItemClick(0);
        assertTrue(text(editor, R.id.automatic_payment_account).startsWith("Home Checking"));
        form.saveButton.performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Enter an amount above zero.", shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // it ends after 12 payments, as chosen on the end screen its "ends" row opens
        form.endText.performClick();
        Intent ends = shadowOf(editor).getNextStartedActivity();
        BillPayAutomaticPaymentEndConfigurationsActivity end = Robolectric.buildActivity(
                BillPayAutomaticPaymentEndConfigurationsActivity.class, ends).setup().get();
        ListView choices = end.findViewById(R.id.bill_pay_automatic_payment_end_date_configuration);
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        SignIn.run(() -> ShadowDialog.getLatestDialog() != refused);
        field(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("12");
        confirm(android.R.string.ok);
        SignIn.run(end::isFinishing);
        assertTrue(end.isFinishing());
        shadowOf(editor).receiveResult(ends, shadowOf(end).getResultCode(), shadowOf(end).getResultIntent());
        assertEquals("After 12 payments", form.endText.getText().toString());

        form.amountText.setText("45");
        form.saveButton.performClick();
        SignIn.run(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // now it has one: the option lists the payee's automatic payments, as the bank keeps them
        BillPayScheduledAutomaticPaymentActivity list = Robolectric.buildActivity(BillPayScheduledAutomaticPaymentActivity.class,
                open(options, R.id.payee_option_automatic_payments)).setup().get();
        ListView rules = list.findViewById(R.id.automatic_payment_list);
        SignIn.run(() -> rules.getAdapter() != null && rules.getAdapter().getCount() > 0);
        View row = rules.getAdapter().getView(0, null, rules);
        assertEquals(1, rules.getAdapter().getCount());
        assertEquals("$45.00", text(row, R.id.payment_rule_amount));
        assertTrue(text(row, R.id.payment_rule_description), text(row, R.id.payment_rule_description).contains("Every month"));
        assertEquals(12, ((ScheduledAutomaticPaymentFragment) list.getSupportFragmentManager().findFragmentById(
                R.id.bill_pay_scheduled_automatic_payment_fragment)).paymentRules.get(0).getRecurringRule().getNumberOfPayments());

        // its + opens the editor for a new one of the same payee
        list.findViewById(R.id.new_automatic_payment_btn).performClick();
        Intent another = shadowOf(list).getNextStartedActivity();
        assertEquals(BillPayAutomaticPaymentActivity.class.getName(), another.getComponent().getClassName());
        assertEquals(payee.getPayeeId(), ((Payee) another.getParcelableExtra("selected_payee")).getPayeeId());
        assertFalse(another.hasExtra("KEY_PAYMENT_RULE"));

        // deleting the only one leaves the payee without automatic payments: the list closes
        row.findViewById(R.id.payment_rule_delete).performClick();
        confirm(R.string.bill_pay_payment_rule_delete_confirm);
        SignIn.run(list::isFinishing);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    /** The list opened on the payee's rules already read is shown without a wait over it. */
    @Test
    public void listOfRulesAlreadyReadIsNotLeftWaiting() throws Exception {
        BillPayPayeeOptionsActivity options = payeeOptions("gale.ward", "Hazel#58", "City Power & Light");
        Payee payee = ((BillPayPayeeOptionsFragment) options.getSupportFragmentManager()
                .findFragmentById(R.id.bill_pay_payee_options_fragment)).payee;
        String id = payee.getPayeeId();
        AppSession.getInstance().putData(new Gson().fromJson("{\"payeeId\":\"" + id + "\",\"paymentRules\":[{\"paymentRuleId\":\"R1\","
                + "\"payeeId\":\"" + id + "\",\"ruleType\":\"RECURRING\",\"amount\":\"45.00\",\"frequency\":\"MONTHLY\","
                + "\"recurringRule\":{\"frequency\":\"MONTHLY\",\"numberOfPayments\":12}}]}", PaymentRulesDataContainer.class));
        BillPayScheduledAutomaticPaymentActivity list = Robolectric.buildActivity(BillPayScheduledAutomaticPaymentActivity.class,
                new Intent(app, BillPayScheduledAutomaticPaymentActivity.class).putExtra("selected_payee", payee)).setup().get();
        SignIn.settle();
        assertEquals(1, ((ListView) list.findViewById(R.id.automatic_payment_list)).getAdapter().getCount());
        // Android's removeDialog dismisses the wait; Robolectric's only forgets it
        assertNull(shadowOf(list).getDialogById(BaseBankingFragment.PROGRESS_DIALOG));
    }

    /**
     * Signed in from the login form, on the bill pay hub (payees, accounts to pay from loaded): the
     * options of the payee tapped on its payees tab.
     */
    static BillPayPayeeOptionsActivity payeeOptions(String user, String password, String payeeName) throws Exception {
        SignIn.signIn(user, password);
        SignIn.loadAccounts();
        Application app = RuntimeEnvironment.getApplication();
        BillPayActivity hub = Robolectric.buildActivity(BillPayActivity.class, new Intent(app, BillPayActivity.class)).setup().get();
        SignIn.run(() -> hub.pagerAdapter != null && AppSession.getInstance()
                .getDataContainer(FundingAccountsDataContainer.class.getName()) != null && !busy());
        hub.tabLayout.getTabAt(2).select();
        SignIn.run(() -> hub.existingPayeeListener != null
                && ((BillPayExistingPayeeFragment) hub.existingPayeeListener).payeeAdapter != null);
        BillPayExistingPayeeFragment payees = (BillPayExistingPayeeFragment) hub.existingPayeeListener;
        for (int i = 0; i < payees.payees.size(); i++) {
            if (payeeName.equals(payees.payees.get(i).getPayeeName())) {
                payees.payeeList.performItemClick(payees.payeeList.getAdapter().getView(i, null, payees.payeeList), i, i);
                return Robolectric.buildActivity(BillPayPayeeOptionsActivity.class,
                        shadowOf(hub).getNextStartedActivity()).setup().get();
            }
        }
        throw new AssertionError("no payee " + payeeName);
    }

    /** The screen the option opens, once the app started it. */
    static Intent open(Activity options, int option) throws Exception {
        options.findViewById(option).performClick();
        Intent[] started = new Intent[1];
        SignIn.run(() -> (started[0] = shadowOf(options).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Answers the confirmation dialog that shows with that confirm button. */
    static void confirm(int button) throws Exception {
        String label = RuntimeEnvironment.getApplication().getString(button);
        Button[] shown = new Button[1];
        SignIn.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (shown[0] = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)) != null
                && label.contentEquals(shown[0].getText()));
        shown[0].performClick();
    }

    /** The first text field in the view. */
    private static EditText field(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A progress dialog is up while a request runs. */
    static boolean busy() {
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown != null && shown.isShowing() && SignIn.text(shown.getWindow().getDecorView()).contains("Please wait");
    }

    private static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }
}

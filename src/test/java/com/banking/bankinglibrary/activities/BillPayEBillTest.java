/*
 * Tests the eBill screens with Robolectric, using BillPayAutomaticPaymentTest.payeeOptions to
 * reach a payee's options screen for a given user, password and payee name. manage() builds the
 * eBill screen from the intent that the eBills option starts, so each test can open that screen
 * twice from one options activity and read the status the second time. The enrolment test finds
 * its inputs by their position among the form's direct children, so it depends on the form's child
 * order: the EditTexts in order, and the submit view last.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayPayeeOptionsFragment;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the payee options: a payee's eBill shows its amounts and due date and, marked as
 * paid, is filed at the bank; a payee that offers eBills is signed up for them from the enrolment
 * form the bank asks for (an empty field is refused by the form's own check).
 */
@RunWith(RobolectricTestRunner.class)
public class BillPayEBillTest {

    @Test
    public void eBillIsShownAndMarkedPaid() throws Exception {
        BillPayPayeeOptionsActivity options = BillPayAutomaticPaymentTest.payeeOptions("gale.ward", "Hazel#58", "Metro Wireless");
        BillPayManageEBillActivity ebill = manage(options);
        View shown = ebill.findViewById(R.id.active_ebill_container);
        // The condition needs the container visible and BillPayAutomaticPaymentTest.busy() false,
        // so the text below is read only once loading is done and not while the container is still
        // filling.
        SignIn.run(() -> shown.getVisibility() == View.VISIBLE && !BillPayAutomaticPaymentTest.busy());
        String page = SignIn.text(shown);
        // The page text is passed as the message, so a failing check prints everything the
        // container showed.
        assertTrue(page, page.contains("$64.80") && page.contains("$25.00"));
        assertEquals(Utils.getString(R.string.bill_pay_ebill_payment_due), text(ebill, R.id.ebill_payment_status));
        assertEquals("Metro Wireless", text(ebill, R.id.ebill_payee_name));

        // Filing takes two steps, the button and then the confirmation's button with that label,
        // and the screen finishing is the only sign the test waits on that the bank accepted it.
        ebill.findViewById(R.id.file_ebill_button).performClick();
        BillPayAutomaticPaymentTest.confirm(R.string.bill_pay_ebill_stop_confirmation_confirm);
        SignIn.run(ebill::isFinishing);
        assertTrue(ebill.isFinishing());

        // the bank keeps it as filed: shown again, the bill waits for no payment
        BillPayManageEBillActivity again = manage(options);
        SignIn.run(() -> again.findViewById(R.id.active_ebill_container).getVisibility() == View.VISIBLE
                && !BillPayAutomaticPaymentTest.busy());
        // The status has turned from the payment-due string to the waiting string, which shows the
        // filing was kept and not just dropped from this screen.
        assertEquals(Utils.getString(R.string.bill_pay_ebill_waiting_info), text(again, R.id.ebill_payment_status));
    }

    @Test
    public void eBillOpenedAgainIsMarkedPaid() throws Exception {
        BillPayPayeeOptionsActivity options = BillPayAutomaticPaymentTest.payeeOptions("gale.ward", "Hazel#58", "Metro Wireless");
        BillPayManageEBillActivity first = manage(options);
        // The first screen is fully loaded before the second one opens, so the second one is built
        // while the app already holds the bill.
        SignIn.run(() -> first.findViewById(R.id.active_ebill_container).getVisibility() == View.VISIBLE
                && !BillPayAutomaticPaymentTest.busy());
        // opened again, the screen shows the bill that the app holds
        BillPayManageEBillActivity ebill = manage(options);
        SignIn.run(() -> ebill.findViewById(R.id.active_ebill_container).getVisibility() == View.VISIBLE
                && !BillPayAutomaticPaymentTest.busy());

        ebill.findViewById(R.id.file_ebill_button).performClick();
        BillPayAutomaticPaymentTest.confirm(R.string.bill_pay_ebill_stop_confirmation_confirm);
        SignIn.run(ebill::isFinishing);
        assertTrue(ebill.isFinishing());
    }

    @Test
    public void payeeIsEnrolledForEBills() throws Exception {
        BillPayPayeeOptionsActivity options = BillPayAutomaticPaymentTest.payeeOptions("gale.ward", "Hazel#58", "Lakeside Water");
        // a payee that offers eBills: its eBills option opens the enrolment
        Intent opened = BillPayAutomaticPaymentTest.open(options, R.id.payee_option_ebills);
        // setup() takes the activity through create, start and resume, so its views exist once it
        // returns.
        BillPayEBillEnrollmentActivity enrol = Robolectric.buildActivity(BillPayEBillEnrollmentActivity.class, opened)
                .setup().get();
        SignIn.run(() -> enrol.findViewById(R.id.bill_pay_ebill_enrollment_form_id) != null);
        View step = enrol.findViewById(R.id.bill_pay_ebill_enrollment_form_id);
        String asked = SignIn.text(step);
        // The '|' between texts makes the check cover the order of the labels as well as their
        // presence.
        assertTrue(asked, asked.contains("Sign up for eBills from Lakeside Water|Your account number with Lakeside Water|")
                && asked.contains("Billing ZIP code|"));
        // Index 0 is the account input and index 1 the ZIP input, because field counts only
        // EditTexts and follows child order.
        EditText account = field(step, 0);
        EditText zip = field(step, 1);
        account.setText("W-20931");
        submit(step).performClick();
        // With only the account filled in, the click leaves the error on the empty ZIP field, and
        // no request reaches the bank.
        assertEquals("Enter this information.", String.valueOf(zip.getError()));

        zip.setText("02139");
        submit(step).performClick();
        SignIn.run(enrol::isFinishing);
        // Only RESULT_OK tells the options screen to read the payee again, which the lines below
        // rely on.
        assertEquals(Activity.RESULT_OK, shadowOf(enrol).getResultCode());

        // back on its options, the payee is read again: the bank has it enrolled
        shadowOf(options).receiveResult(opened, Activity.RESULT_OK, null);
        BillPayPayeeOptionsFragment payee = (BillPayPayeeOptionsFragment) options.getSupportFragmentManager()
                .findFragmentById(R.id.bill_pay_payee_options_fragment);
        // The options fragment's payee field is replaced by the new read, so its status moves to
        // ENROLLED only after the bank answers.
        SignIn.run(() -> payee.payee.getEBillStatus() == Payee.EBillStatus.ENROLLED);
        assertEquals(Payee.EBillStatus.ENROLLED, payee.payee.getEBillStatus());
    }

    /** The eBill screen, as the payee's eBills option opens it. */
    private static BillPayManageEBillActivity manage(Activity options) throws Exception {
        return Robolectric.buildActivity(BillPayManageEBillActivity.class,
                BillPayAutomaticPaymentTest.open(options, R.id.payee_option_ebills)).setup().get();
    }

    /**
     * Looks only at direct children, not nested ones. Because && short-circuits, found counts
     * EditTexts alone. For example, with children TextView, EditText, TextView, EditText, Button
     * and index 1, the first EditText moves found from 0 to 1, and the second returns. A form with
     * fewer EditTexts fails with an AssertionError.
     */
    private static EditText field(View form, int index) {
        android.view.ViewGroup group = (android.view.ViewGroup) form;
        for (int i = 0, found = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof EditText && found++ == index) {
                return (EditText) group.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + index);
    }

    private static View submit(View form) {
        android.view.ViewGroup group = (android.view.ViewGroup) form;
        // Takes the last direct child as the submit control whatever its type, so adding a view
        // after the button would change what gets clicked.
        return group.getChildAt(group.getChildCount() - 1);
    }

    private static String text(Activity screen, int id) {
        // Throws ClassCastException if the id names a view that isn't a TextView.
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}

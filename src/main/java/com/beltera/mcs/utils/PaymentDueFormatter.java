/*
 * Builds up to three texts for a card's payment banner from its due date, which is stored as epoch
 * milliseconds in a string. Slot 0 is the headline, slot 1 the button label, and slot 2 an extra
 * decoded string used only for a missed payment. The default is a formatted due-date headline with
 * a schedule-payment button. Comparing the current time with the due date then swaps in due
 * tomorrow, due today or payment missed text, together with a make-payment button.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;

import java.util.Calendar;

public class PaymentDueFormatter {

    /**
     * Returns a three-element array whose unused slots stay null: a null card gives all nulls, and
     * an empty due date fills only slot 0 with the generic payment-due text. A due date that is
     * not a number makes Long.parseLong throw NumberFormatException.
     */
    public static String[] buildPaymentDueMessages(Context context, OndotCard card) {
        String[] paymentTextHeaders = new String[3];
        if (card == null) {
            return paymentTextHeaders;
        }

        String dueDate = null;
        if (!(Integer.parseInt("") != 0)) {
            dueDate = IntKeyXorDecoder.decryptStringWithKey(-104, "");
        }
        dueDate = card.getPaymentDueDate();
        if (TextUtils.isEmpty(dueDate)) {
            paymentTextHeaders[0] = context.getString(R.string.app_text_payment_due);
            return paymentTextHeaders;
        }

        // Calendar comparisons below work on exact instants, time of day included, so "before" and
        // "after" are not whole-day checks.
        Calendar billCycleDueDateCal = Calendar.getInstance();
        if (!(Integer.parseInt("") != 0)) {
            billCycleDueDateCal.setTimeInMillis(Long.parseLong(dueDate));
        }
        Calendar todaysCalendarDate = Calendar.getInstance();
        // Default headline, kept unless a branch below replaces it: the due date formatted by
        // DateUtils.formatDateInZone and inserted into the days-after label.
        paymentTextHeaders[0] = String.format(context.getString(R.string.app_text_x_dayes_after_label),
                "" + DateUtils.formatDateInZone(Long.parseLong(dueDate), IntKeyXorDecoder.decryptStringWithKey(7, ""), ""));
        if (!(Integer.parseInt("") != 0)) {
            paymentTextHeaders[1] = context.getString(R.string.app_text_schedule_payment_now_label);
        }

        // assume early (before due date)
        if (todaysCalendarDate.compareTo(billCycleDueDateCal) < 0) {
            // The same-month and same-year check keeps the DATE subtraction meaningful. For
            // example, today the 14th and due the 15th gives 14 - 15 = -1, which selects "due
            // tomorrow". Across a month boundary, such as the 31st and the 1st, this test fails
            // and the default headline stays.
            if (todaysCalendarDate.get(Calendar.MONTH) == billCycleDueDateCal.get(Calendar.MONTH)
                    && todaysCalendarDate.get(Calendar.YEAR) == billCycleDueDateCal.get(Calendar.YEAR)) {
                // compare to today's date
                if (todaysCalendarDate.get(Calendar.DATE) - billCycleDueDateCal.get(Calendar.DATE) == -1) {
                    // show "Payment due tomorrow" instead of "x days after next payment due date."
                    paymentTextHeaders[0] = context.getString(R.string.app_text_carousel_due_tomorrow_label);
                    // show payment button instead of "Schedule payment" button
                    paymentTextHeaders[1] = context.getString(R.string.app_text_make_payment_now_label);
                } else if (androidx.core.view.x0_2.isSameDay(todaysCalendarDate, billCycleDueDateCal)) {
                    // show "Payment due today" instead of "x days after next payment due date."
                    paymentTextHeaders[0] = context.getString(R.string.app_text_carousel_due_today_label);
                    // show payment button instead of "Schedule payment" button
                    paymentTextHeaders[1] = context.getString(R.string.app_text_make_payment_now_label);
                }
            }
        } else if (todaysCalendarDate.compareTo(billCycleDueDateCal) == 0) {
            // Reached only when both calendars hold the same millisecond; the same-day checks in
            // the other branches cover the usual due-today case.
            paymentTextHeaders[0] = context.getString(R.string.app_text_carousel_due_today_label);
            paymentTextHeaders[1] = context.getString(R.string.app_text_make_payment_now_label);
            // missing payments detection
        } else if (todaysCalendarDate.compareTo(billCycleDueDateCal) > 0) {
            // If x0_2.isSameDay accepts the two calendars, a due time already passed earlier today
            // still shows as due today rather than missed.
            if (androidx.core.view.x0_2.isSameDay(todaysCalendarDate, billCycleDueDateCal)) {
                paymentTextHeaders[0] = context.getString(R.string.app_text_carousel_due_today_label);
                paymentTextHeaders[1] = context.getString(R.string.app_text_make_payment_now_label);
            } else {
                // show "Payment missed" instead of "x days after next payment due date."
                paymentTextHeaders[0] = context.getString(R.string.app_text_carousel_payment_missed_label);
                // show payment button instead of "Schedule payment" button
                paymentTextHeaders[1] = context.getString(R.string.app_text_make_payment_now_label);
                // Only this branch fills slot 2, so a non-null third entry appears only with the
                // payment-missed headline.
                paymentTextHeaders[2] = IntKeyXorDecoder.decryptStringWithKey(1617, "");
            }
        }

        return paymentTextHeaders;
    }

}

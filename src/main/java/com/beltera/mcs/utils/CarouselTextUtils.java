package com.beltera.mcs.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.R;
import com.beltera.mcs.model.OndotCard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The texts of the carousel's payment tile. */
public final class CarouselTextUtils {

    private static final String DUE_DATE_FORMAT = "yyyy-MM-dd";

    private CarouselTextUtils() {
    }

    /**
     * The payment tile's title (the minimum payment due), its subtitle (the due date) and, when
     * the due date has passed, a third non-empty text that marks the payment past due. Null when
     * the card has no payment due.
     */
    public static String[] getPaymentTileText(Context context, OndotCard card) {
        if (card == null || TextUtils.isEmpty(card.getPaymentDueDate())) {
            return null;
        }
        String title = OnDotAppUtils.formatAmount(context, card.getMinDuePayment(), card.getCurrencySymbol());
        String subtitle = context.getString(R.string.app_text_payment_due) + " " + card.getPaymentDueDate();
        String pastDue = isPastDue(card.getPaymentDueDate()) ? card.getPaymentDueDate() : "";
        return new String[]{title, subtitle, pastDue};
    }

    private static boolean isPastDue(String dueDate) {
        try {
            Date due = new SimpleDateFormat(DUE_DATE_FORMAT, Locale.US).parse(dueDate);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return due != null && due.before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }
}

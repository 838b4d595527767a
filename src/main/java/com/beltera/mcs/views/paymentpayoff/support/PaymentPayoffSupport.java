package com.beltera.mcs.views.paymentpayoff.support;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Texts of the payment payoff screens.
 */
public final class PaymentPayoffSupport {

    private PaymentPayoffSupport() {
    }

    /**
     * The label of a payment amount type as the payment profile gives it: the type's words, the
     * first one capitalised ("STATEMENT_BALANCE" reads "Statement balance").
     */
    public static String getAmountTypeLabel(Context context, String paymentAmountType) {
        if (TextUtils.isEmpty(paymentAmountType)) {
            return paymentAmountType;
        }
        String words = paymentAmountType.trim().replace('_', ' ').toLowerCase(Locale.getDefault());
        return words.substring(0, 1).toUpperCase(Locale.getDefault()) + words.substring(1);
    }
}

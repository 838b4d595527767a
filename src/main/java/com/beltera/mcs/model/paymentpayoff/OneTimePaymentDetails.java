package com.beltera.mcs.model.paymentpayoff;

/**
 * The scheduled one-time payment: its amount and date.
 */
public class OneTimePaymentDetails extends AutoPayPaymentDetails {
}

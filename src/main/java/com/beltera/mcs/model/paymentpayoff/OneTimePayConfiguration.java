package com.beltera.mcs.model.paymentpayoff;

/**
 * The one-time payment options of a card account: the amount types, the scheduled payment, and how many funding accounts it allows.
 */
public class OneTimePayConfiguration extends PaymentConfiguration {

    private OneTimePaymentDetails oneTimePaymentDetails;

    public OneTimePaymentDetails getOneTimePaymentDetails() {
        return oneTimePaymentDetails;
    }

    public void setOneTimePaymentDetails(OneTimePaymentDetails oneTimePaymentDetails) {
        this.oneTimePaymentDetails = oneTimePaymentDetails;
    }
}

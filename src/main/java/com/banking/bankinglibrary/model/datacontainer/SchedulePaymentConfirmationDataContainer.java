package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

/**
 * The payment as the payment service holds it after it was scheduled, read or changed.
 */
public class SchedulePaymentConfirmationDataContainer extends BaseDataContainer {

    private Payment payment;

    public Payment getPayment() {
        return payment;
    }
}

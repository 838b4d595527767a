package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments made and scheduled to one payee, from the payee history response.
 */
public class BillPayPayeeHistoryDataContainer extends BaseDataContainer {

    private String payeeId;
    private List<Payment> payments = new ArrayList<Payment>();

    public String getPayeeId() {
        return payeeId;
    }

    public List<Payment> getPaymentList() {
        return payments == null ? new ArrayList<Payment>() : payments;
    }

    /** The payment of that id, null when the history has none. */
    public Payment findPaymentById(String paymentId) {
        for (Payment payment : getPaymentList()) {
            if (payment.getPaymentId() != null && payment.getPaymentId().equals(paymentId)) {
                return payment;
            }
        }
        return null;
    }
}

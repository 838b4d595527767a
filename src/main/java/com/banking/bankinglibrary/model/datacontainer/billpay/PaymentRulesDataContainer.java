/*
 * Adds a payee id and its payment rules to the base container; neither has a setter here.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import java.util.ArrayList;
import java.util.List;

/** The automatic payment rules of one payee, as the service lists them. */
public class PaymentRulesDataContainer extends BaseDataContainer {

    private String payeeId;
    private List<PaymentRule> paymentRules;

    public String getPayeeId() {
        return payeeId;
    }

    public List<PaymentRule> getPaymentRules() {
        // A missing list becomes an empty one kept in the field, so callers can loop or add
        // without null checks.
        if (paymentRules == null) {
            paymentRules = new ArrayList<>();
        }
        return paymentRules;
    }
}

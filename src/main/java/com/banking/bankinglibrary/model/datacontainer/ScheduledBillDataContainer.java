package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's pending, scheduled and in-process payments from the scheduled bills response.
 */
public class ScheduledBillDataContainer extends BaseDataContainer {

    private List<Payment> payments = new ArrayList<Payment>();

    public List<Payment> getPaymentList() {
        return payments == null ? new ArrayList<Payment>() : payments;
    }
}

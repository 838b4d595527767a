package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's payees from the payee list response.
 */
public class PayeeDataContainer extends BaseDataContainer {

    private List<Payee> payees = new ArrayList<Payee>();

    /** The payees that can be paid. */
    public List<Payee> getPayeeList() {
        List<Payee> active = new ArrayList<Payee>();
        for (Payee payee : getUnfilteredPayees()) {
            if (payee.isActive()) {
                active.add(payee);
            }
        }
        return active;
    }

    /** Every payee the response held, in its order. */
    public List<Payee> getUnfilteredPayees() {
        return payees == null ? new ArrayList<Payee>() : payees;
    }
}

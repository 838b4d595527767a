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

    /** Adds a payee the user just added. */
    public void addPayee(Payee payee) {
        if (payees == null) {
            payees = new ArrayList<Payee>();
        }
        payees.add(payee);
    }

    /** Replaces the payee of the same id, or adds it. */
    public void updatePayee(Payee payee) {
        List<Payee> all = getUnfilteredPayees();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getPayeeId().equals(payee.getPayeeId())) {
                all.set(i, payee);
                return;
            }
        }
        addPayee(payee);
    }
}

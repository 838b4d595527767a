package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The user's payments as last loaded, with the time of that load. */
public class P2PPaymentsDataContainer extends BaseDataContainer {

    private List<P2PPaymentDataContainer> payments = new ArrayList<P2PPaymentDataContainer>();
    private String lastUpdatedDate;

    public List<P2PPaymentDataContainer> getPayments() {
        return payments;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    /** Drops the payment with this id from the list. */
    public void removePayment(String paymentId) {
        if (payments == null || paymentId == null) {
            return;
        }
        Iterator<P2PPaymentDataContainer> iterator = payments.iterator();
        while (iterator.hasNext()) {
            if (paymentId.equals(iterator.next().getId())) {
                iterator.remove();
            }
        }
    }
}

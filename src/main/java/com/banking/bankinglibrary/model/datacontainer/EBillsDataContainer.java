package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import java.util.ArrayList;
import java.util.List;

/** The eBills of a bills query (request 1079), as the service lists them. */
public class EBillsDataContainer extends BaseDataContainer {

    private List<EBill> eBills;

    public List<EBill> geteBills() {
        return eBills == null ? new ArrayList<EBill>() : eBills;
    }

    /**
     * The bill received last (ISO dates compare as text); on equal or missing dates the one listed
     * first. Null when there is none.
     */
    public EBill getLatestEBill() {
        EBill latest = null;
        for (EBill bill : geteBills()) {
            if (latest == null || compare(bill.getReceivedDate(), latest.getReceivedDate()) > 0) {
                latest = bill;
            }
        }
        return latest;
    }

    private static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}

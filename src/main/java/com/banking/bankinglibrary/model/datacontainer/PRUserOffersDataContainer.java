package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase reward offers of the signed-in user: one entry per enrolled account (an
 * AccountOfferRedemption) and the number of offers over all of them.
 */
public class PRUserOffersDataContainer extends BaseDataContainer {

    public List<AccountOfferRedemption> list = new ArrayList<AccountOfferRedemption>();
    public int totalPROffersCount;

    public List getList() {
        return list;
    }

    public int getTotalPROffersCount() {
        return totalPROffersCount;
    }

    /** True when at least one account takes part in purchase rewards. */
    public boolean hasActivePRAccount() {
        return list != null && !list.isEmpty();
    }
}

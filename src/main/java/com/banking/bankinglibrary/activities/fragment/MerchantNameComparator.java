/*
 * Raw Comparator that orders OfferRedemption items by merchant name. Passing any other type throws
 * ClassCastException.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import java.util.Comparator;

public final class MerchantNameComparator implements Comparator {
    @Override
    public final int compare(Object a1, Object a2) {
        OfferRedemption merchant1 = (OfferRedemption) a1;
        OfferRedemption merchant2 = (OfferRedemption) a2;
        // A null merchant name sorts after any non-null name; otherwise names compare
        // ignoring case.
        if (merchant1.getMerchantName() != null
            && merchant2.getMerchantName() != null) {
            return merchant1.getMerchantName().compareToIgnoreCase(merchant2.getMerchantName());
        }
        if (merchant1.getMerchantName() == null) {
            // Traces: (null, "abc") gives 1, (null, null) gives 0, and ("abc", null) falls through
            // to -1.
            return merchant2.getMerchantName() == null ? 0 : 1;
        }
        return -1;

    }
}

package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import java.util.Comparator;

public final class MerchantNameComparator implements Comparator {
    @Override
    public final int compare(Object a1, Object a2) {
        OfferRedemption merchant1 = (OfferRedemption) a1;
        OfferRedemption merchant2 = (OfferRedemption) a2;
        // If either merchant name is null the pair counts as equal; otherwise names compare
        // ignoring case.
        if (merchant1.getMerchantName() != null
            && merchant2.getMerchantName() != null) {
            return merchant1.getMerchantName().compareToIgnoreCase(merchant2.getMerchantName());
        }
        return 0;

    }
}

package com.banking.bankinglibrary.activities.fragment;

import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import app.banking.helpers.DateUtils;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders OfferRedemption items by received date or by expiry date, chosen at construction. Each
 * compare parses both date strings again.
 */
public final class OfferDateComparator implements Comparator {

    public final boolean byReceivedDate;

    public OfferDateComparator(boolean byReceivedDate) {
        this.byReceivedDate = byReceivedDate;
    }

    @Override
    public final int compare(Object first, Object second) {
        OfferRedemption offerRedemption = (OfferRedemption) first;
        OfferRedemption secondarRedemption = (OfferRedemption) second;
        Date date1;
        Date date2;
        if (byReceivedDate) {
            date1 = DateUtils.parse(offerRedemption.getReceivedDate());
            date2 = DateUtils.parse(secondarRedemption.getReceivedDate());
        } else {
            date1 = DateUtils.parse(offerRedemption.getExpiryDate());
            date2 = DateUtils.parse(secondarRedemption.getExpiryDate());
        }
        // Ascending order, with the earlier date first. This relies on DateUtils.parse returning a
        // Date for both strings.
        return date1.compareTo(date2);
    }
}

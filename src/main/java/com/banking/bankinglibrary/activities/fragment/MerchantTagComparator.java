/*
 * Orders MerchantTag items by name ignoring case, so "abc" sorts before "ABD". Both names must be
 * non-null.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;

import java.util.Comparator;

public final class MerchantTagComparator implements Comparator {
    @Override
    public final int compare(Object a1, Object a2) {
        final MerchantTag tag1 = (MerchantTag) a1;
        final MerchantTag tag2 = (MerchantTag) a2;
        return tag1.getName().compareToIgnoreCase(tag2.getName());
    }
}

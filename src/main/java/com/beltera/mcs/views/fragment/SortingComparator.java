/*
 * Orders two kinds of objects according to the mode. Mode 0 delegates to
 * FragmentActionHelper.compareGroups for DynamicLinkPageGroup items. Any other mode compares
 * LogUtils items by their long order field, in ascending order.
 */
package com.beltera.mcs.views.fragment;

import util.LogUtils;

import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    /**
     * Picks which cast and rule compare uses. Both arguments must be of the type that matches the
     * mode.
     */
    public final int mode;

    public SortingComparator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0:
                return FragmentActionHelper.compareGroups((DynamicLinkPageGroup) first, (DynamicLinkPageGroup) second);
            default:
                LogUtils firstLog = (LogUtils) first;
                LogUtils secondLog = (LogUtils) second;
                long firstOrder = firstLog.order;
                long secondOrder = secondLog.order;
                // Comparing directly instead of returning a difference avoids long overflow and
                // int truncation. Orders 5 and 9 give -1, 9 and 5 give 1, and equal orders give 0.
                if (firstOrder < secondOrder) {
                    return -1;
                }
                return firstOrder > secondOrder ? 1 : 0;
        }
    }
}

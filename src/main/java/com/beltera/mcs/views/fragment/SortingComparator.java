package com.beltera.mcs.views.fragment;

import util.LogUtils;

import com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int mode;

    public SortingComparator(int i) {
        this.mode = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return FragmentActionHelper.compareGroups((DynamicLinkPageGroup) obj, (DynamicLinkPageGroup) obj2);
            default:
                LogUtils logUtils = (LogUtils) obj;
                LogUtils logUtils2 = (LogUtils) obj2;
                long j = logUtils.order;
                long j2 = logUtils2.order;
                if (j < j2) {
                    return -1;
                }
                return j > j2 ? 1 : 0;
        }
    }
}

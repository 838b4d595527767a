/*
 * Gathers six orderings behind one raw Comparator, picked by mode. Five delegate to static compare
 * methods on their owning classes, and the last compares an int field directly.
 */
package com.beltera.mcs.views;

/**
 * Comparator whose ordering is chosen by mode; each mode delegates to the
 * static compare method of the owning class.
 */
public final class SortComparator implements java.util.Comparator {

    /**
     * Fixed at construction. Every element in a sorted collection must have the type that this
     * mode casts to.
     */
    public final int mode;

    public SortComparator(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Mode 0 passes the raw Objects through uncast, leaving any type check to
        // ContactUs.compareRows.
        switch (mode) {
            case 0:
                return com.beltera.mcs.views.ContactUs.compareRows(first, second);
            case 1:
                return com.beltera.mcs.views.LocationAlertActivity.compareByCountryName((com.beltera.mcs.model.OndotSubscriberTravelPlan) first, (com.beltera.mcs.model.OndotSubscriberTravelPlan) second);
            case 2:
                return com.beltera.mcs.views.cardonfile.MerchantListFragment.compareAscending((com.beltera.mcs.views.cardonfile.model.CardOnFile) first, (com.beltera.mcs.views.cardonfile.model.CardOnFile) second);
            case 3:
                return com.beltera.mcs.views.dynamiclink.DynamicLinkProcessor.compareLinksByDate((com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup) first, (com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup) second);
            case 4:
                return com.beltera.mcs.views.travelplan.TravelPlanActivity.compareTravelPlans((com.beltera.mcs.model.OndotSubscriberTravelPlan) first, (com.beltera.mcs.model.OndotSubscriberTravelPlan) second);
            // Mode 5 and any other value cast both elements to ai.SortKey.
            default:
                // Ascending by the int order field.
                int o1 = ((ai.SortKey) first).order;
                int o2 = ((ai.SortKey) second).order;
                // Example: orders 3 and 7 give -4, so the element with order 3 sorts first. Equal
                // orders give 0.
                return o1 - o2;
        }
    }
}

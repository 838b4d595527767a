package com.beltera.mcs.dcs.cardissuance.views.utils;

import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;

/** What the card issuance journey shows on the card hub. */
public final class DcsViewUtils {

    private DcsViewUtils() {
    }

    /** The pending application is not offered again once the user has reset the journey. */
    public static boolean isPendingApplicationHidden() {
        return DcsManager.getInstance().isJourneyReset();
    }
}

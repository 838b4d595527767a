/*
 * Reports either the pending application found or that there is none. It stands alone, without the
 * BaseDcsView hooks.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.CheckPendingApplicationsResponse;

public interface PendingApplicationsCallback {
    void onPendingApplicationLoaded(CheckPendingApplicationsResponse.PendingApplicationInfo response);
    void onNoPendingApplications();
}

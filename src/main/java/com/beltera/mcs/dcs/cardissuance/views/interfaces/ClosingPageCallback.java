/*
 * View callback that receives the loaded closing page response, plus the BaseDcsView hooks.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.ClosingPageResponse;

public interface ClosingPageCallback extends BaseDcsView {
    void onClosingPageLoaded(ClosingPageResponse response);
}

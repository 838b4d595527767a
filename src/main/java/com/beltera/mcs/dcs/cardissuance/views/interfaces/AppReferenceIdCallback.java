/*
 * View callback that receives the loaded app reference ID response, plus the BaseDcsView hooks.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;

public interface AppReferenceIdCallback extends BaseDcsView {
    void onAppReferenceIdLoaded(AppReferenceIdResponse response);
}

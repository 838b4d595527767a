/*
 * Callback for two channel requests, tenure and update. Each has a success method taking its own
 * response type, and an error method taking an ErrorType and a String.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;

public interface ChannelCallback {
    
    void onTenureChannelLoaded(TenureChannelResponse response);

    void onUpdateChannelLoaded(UpdateChannelResponse response);
    
    void onTenureChannelError(ErrorType errorType, String errorResponse);

    void onUpdateChannelError(ErrorType errorType, String errorResponse);
}

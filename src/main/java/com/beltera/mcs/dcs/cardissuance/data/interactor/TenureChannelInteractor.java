package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.ChannelCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.TenureChannelResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.UpdateChannelResponse;

import java.util.Map;

/**
 * Both methods report through ChannelCallback, each on its own loaded and error pair, so tenure
 * results and update results never mix.
 */
public class TenureChannelInteractor {
    /**
     * Fetch the tenure channel.
     *
     * @param context                The application context.
     * @param userMobileNumberAsTime The payload.
     * @param callback               The callback invoked upon success or error.
     */
    public void fetchTenureChannel(Context context, String userMobileNumberAsTime, final ChannelCallback callback) {
        // The argument is sent as a string. No parsing or validation happens here.
        CardIssuanceApi.getInstance(context).fetchTenureChannel(userMobileNumberAsTime, new DcsCallback<TenureChannelResponse>() {
            @Override
            public void onResponse(TenureChannelResponse response) {
                callback.onTenureChannelLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onTenureChannelError(error, errorMessage);
            }
        });
    }
    /**
     * Update the tenure channel.
     *
     * @param context  The application context.
     * @param body     The payload.
     * @param callback The callback invoked upon success or error.
     */
    public void updateTenureChannel(Context context, Map<String, String> body, final ChannelCallback callback) {
        // The update goes through fetchUpdateChannel. Its result is an UpdateChannelResponse, not
        // a TenureChannelResponse, and it arrives on onUpdateChannelLoaded.
        CardIssuanceApi.getInstance(context).fetchUpdateChannel(body, new DcsCallback<UpdateChannelResponse>() {
            @Override
            public void onResponse(UpdateChannelResponse response) {
                callback.onUpdateChannelLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onUpdateChannelError(error, errorMessage);
            }
        });
    }
}

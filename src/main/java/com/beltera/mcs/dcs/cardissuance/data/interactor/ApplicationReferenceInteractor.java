package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.StringCipher;
import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.DcsResponseMessages;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.AppReferenceIdCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.AppReferenceIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.DeviceId;

import java.util.HashMap;

public class ApplicationReferenceInteractor {
    /**
     * Fetch the application reference ID.
     *
     * @param context  The application context.
     * @param callback The callback invoked upon success or error.
     */
    public void fetchApplicationReferenceId(final Context context, final AppReferenceIdCallback callback) {
        HashMap<String, String> body = new HashMap<>();
        body.put(StringCipher.decode("13!1:?\u000e24/*eHf", 1653), new DeviceId(context).getUuid().toString());
        body.put(StringCipher.decode("~zcev|cKstpk\t%", 52), DcsPreference.getIssuerId(context));
        body.put(StringCipher.decode("dvw\\fanb", 133), DcsPreference.getCardProgramId(context));
        body.put(StringCipher.decode("`n\\fanb", 6), DcsPreference.getProductId(context));
        body.put(StringCipher.decode(":2,<eOgt", -4), String.valueOf(true));
        body.put(StringCipher.decode("t}kyh~dljbXv", 1159),
                MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        CardIssuanceApi.getInstance(context).fetchApplicationReferenceId(body, new DcsCallback<AppReferenceIdResponse>() {
            @Override
            public void onResponse(AppReferenceIdResponse response) {
                String applicationReferenceId;
                if (response != null && response.getResponseDataList() != null
                        && !response.getResponseDataList().isEmpty()) {
                    applicationReferenceId = response.getResponseDataList().get(0).getApplicationReferenceId();
                } else {
                    applicationReferenceId = null;
                }
                // A response without a reference ID is reported as an error
                if (!TextUtils.isEmpty(applicationReferenceId)) {
                    DcsManager.getInstance().setApplicationReferenceId(context, applicationReferenceId);
                    callback.onAppReferenceIdLoaded(response);
                } else {
                    String errorMessage = DcsResponseMessages.extractUserMessage(response);
                    callback.onAppReferenceIdError(ErrorType.INVALID_RESPONSE, errorMessage);
                }
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onAppReferenceIdError(error, errorMessage);
            }
        });
    }

}

/*
 * Obtains a card reference ID for a debit PAN and reports a push-provisioning result to the
 * server, both through the CardIssuanceApi singleton. The class is stateless, and results are
 * relayed as they arrive, with no filtering.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.controller.PushProvisioningController;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DcsResponseCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.DcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.GetCardRefIdResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.PushProvisioningSendResultRequest;

public class PushProvisioningInteractor {
    /**
     * The listener here is the PushProvisioningController type itself, not a callback interface,
     * so its onCardRefIdResponse and onFailure methods receive the outcome. The PAN string is
     * forwarded as given.
     */
    public void fetchCardRefId(Context context, String debitPan, final PushProvisioningController callback) {
        CardIssuanceApi.getInstance(context).fetchCardRefId(debitPan, new DcsCallback<GetCardRefIdResponse>() {
            @Override
            public void onResponse(GetCardRefIdResponse response) {
                callback.onCardRefIdResponse(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onFailure(error, errorMessage);
            }
        });
    }

    public void sendProvisioningResult(Context context, PushProvisioningSendResultRequest request, final DcsResponseCallback callback) {
        CardIssuanceApi.getInstance(context).sendPushProvisioningResult(request, new DcsCallback<DcsResponse>() {
            @Override
            public void onResponse(DcsResponse response) {
                // The whole DcsResponse goes to onDcsSuccess, and any check of its status is left
                // to the caller.
                callback.onDcsSuccess(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onDcsError(error, errorMessage);
            }
        });
    }
}

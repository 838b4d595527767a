/*
 * Loads a dynamic application form by reference ID and submits the filled-in form entries. Each
 * call goes through the CardIssuanceApi singleton for the given context and relays the
 * asynchronous result to a DynamicFormCallback. The class keeps no state, so the calls can be made
 * in any order and any number of times.
 */
package com.beltera.mcs.dcs.cardissuance.data.interactor;

import android.content.Context;

import com.beltera.mcs.dcs.api.CardIssuanceApi;
import com.beltera.mcs.dcs.api.DcsCallback;
import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.interfaces.DynamicFormCallback;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.DynamicFormResponse;
import com.beltera.mcs.dcs.cardissuance.views.model.ApplicationForm;

import java.util.List;

public class DynamicFormInteractor {
    public void fetchDynamicForm(Context context, String referenceId, DynamicFormCallback callback) {
        CardIssuanceApi.getInstance(context).fetchDynamicForm(referenceId, new DcsCallback<DynamicFormResponse>() {
            @Override
            public void onResponse(DynamicFormResponse response) {
                // The response is handed over unchanged, and checking its content is left to the
                // callback.
                callback.onDynamicFormLoaded(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                callback.onDynamicFormFailure(error, errorMessage);
            }
        });
    }

    public void submitDynamicForm(Context context, List<ApplicationForm> body, DynamicFormCallback callback) {
        CardIssuanceApi.getInstance(context).submitCustomerInfo(body, new DcsCallback<BaseDcsResponse>() {
            @Override
            public void onResponse(BaseDcsResponse response) {
                callback.onBaseSuccess(response);
            }

            @Override
            public void onError(ErrorType error, String errorMessage) {
                // Submission failures use onDynamicFormError, while load failures use
                // onDynamicFormFailure, so a listener can tell which of the two calls failed.
                callback.onDynamicFormError(error, errorMessage);
            }
        });
    }
}

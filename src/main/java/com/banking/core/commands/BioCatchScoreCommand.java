package com.banking.core.commands;

import android.content.Context;

import com.banking.core.models.request.BioCatchRequestBody;
import com.banking.core.models.response.BioCatchResponseModel;
import com.banking.core.models.response.ErrorResponse;

/**
 * Asks the bank's server for the BioCatch decision of the session (action "init" when the session
 * starts, "getScore" before a protected step) and hands the answer to the callback.
 */
public final class BioCatchScoreCommand extends DataSourceCommand<BioCatchResponseModel> {

    /**
     * The score's answer. A failure arrives through onError and onFailure alike: a callback
     * implements the one it uses, and each hands on to the other.
     */
    public interface Callback extends CommandCallbacks.CommandCallback {
        void onSuccess(BioCatchResponseModel responseModel);

        default void onError(ErrorResponse errorResponse) {
            onFailure(errorResponse);
        }

        default void onFailure(ErrorResponse errorResponse) {
            onError(errorResponse);
        }
    }

    private final String action;
    private final BioCatchRequestBody body;
    private final Callback callback;

    public BioCatchScoreCommand(Context context, String action, BioCatchRequestBody body, Callback callback) {
        super(callback, context);
        this.action = action;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        getRepository().getBioCatchScore(action, body).enqueue(this);
    }

    @Override
    public void onSuccess(BioCatchResponseModel response) {
        callback.onSuccess(response);
    }

    @Override
    public void onFailure(ErrorResponse errorResponse) {
        callback.onFailure(errorResponse);
    }
}

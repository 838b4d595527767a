/*
 * A BioCatchScoreCommand callback that receives either a response model on success or an
 * ErrorResponse on failure.
 */
package com.banking.bankinglibrary.activities.fragment;

import com.banking.core.commands.BioCatchScoreCommand;
import com.banking.core.models.response.BioCatchResponseModel;
import com.banking.core.models.response.ErrorResponse;

public final class BioCatchCallbackAdapter implements BioCatchScoreCommand.Callback {
    @Override
    public final void onSuccess(BioCatchResponseModel bioCatchResponseModel) {
    }

    @Override
    public final void onFailure(ErrorResponse errorResponse) {
        errorResponse.getMessage();
    }
}

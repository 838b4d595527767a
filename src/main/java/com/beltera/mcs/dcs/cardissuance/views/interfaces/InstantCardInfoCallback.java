package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.InstantCardInfoResponse;

/**
 * Has its own error and loading hooks next to the BaseDcsView ones.
 */
public interface InstantCardInfoCallback extends BaseDcsView {
    void onInstantCardInfoLoaded(InstantCardInfoResponse.ResponseDataList responseData);
    void onInstantCardInfoError(ErrorType type, String errorMessage);
    void showLoadingState(boolean isLoading);

    /** The issued card is ready to be shown. */
    default void onCardReady() {
    }

    /** A step of the issuance finished (screens that show steps override it). */
    default void onStepComplete() {
    }
}

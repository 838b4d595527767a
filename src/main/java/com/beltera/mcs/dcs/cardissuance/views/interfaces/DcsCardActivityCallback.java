package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;

/**
 * A DCS screen that shows card data loaded for it: told when the data is in, and asked to load it
 * again after a failed answer. Each screen overrides the ones it needs.
 */
public interface DcsCardActivityCallback {

    /** The retry of a failed answer: load again. */
    default void retryLoad(BaseDcsResponse result) {
        onReloadRequested();
    }

    default void onReloadRequested() {
    }

    /** The card's data has been loaded. */
    default void onCardInfoLoaded() {
    }
}

package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

/** The card choice screen as CardSelectionController sees it. */
public interface CardSelectionView extends BaseDcsView {

    /** The card products to choose from (or the failed answer). */
    void onProductListLoaded(ProductListResponse response);

    /** The chosen card was accepted: the journey goes on. */
    void onBaseResponse(BaseDcsResponse response);
}

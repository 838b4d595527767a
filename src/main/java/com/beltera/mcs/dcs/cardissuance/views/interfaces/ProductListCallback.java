/*
 * View callback that receives the product list response and, separately, any base response,
 * alongside the BaseDcsView hooks.
 */
package com.beltera.mcs.dcs.cardissuance.views.interfaces;

import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public interface ProductListCallback extends BaseDcsView {

    void onProductListLoaded(ProductListResponse response);

    void onBaseResponse(BaseDcsResponse response);
}

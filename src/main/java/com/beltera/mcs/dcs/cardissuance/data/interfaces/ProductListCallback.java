/*
 * Callback for product list requests: a ProductListResponse, a plain BaseDcsResponse success, and
 * two separate failure paths (error and failure), each given an ErrorType and a string.
 */
package com.beltera.mcs.dcs.cardissuance.data.interfaces;

import com.beltera.mcs.dcs.api.ErrorType;
import com.beltera.mcs.dcs.cardissuance.data.model.BaseDcsResponse;
import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;

public interface ProductListCallback {
    
    void onProductListLoaded(ProductListResponse productListResponse);
    
    void onBaseSuccess(BaseDcsResponse baseDcsResponse);
    
    void onProductListError(ErrorType errorType, String errorResponse);
    
    void onProductListFailure(ErrorType errorType, String errorResponse);

}

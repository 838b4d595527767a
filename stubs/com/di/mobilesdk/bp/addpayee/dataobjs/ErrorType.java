// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): which bill-pay operation an error belongs to.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public enum ErrorType {
    ADD_PAYEE_INPUT,
    ADD_PAYEE_ERROR,
    ADD_PAYEE_RESPONSE,
    MERCHANT_SEARCH_RESPONSE
}

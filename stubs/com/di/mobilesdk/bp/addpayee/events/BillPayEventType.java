// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): the kinds of bill-pay events. Callers switch on the
// ordinal, so the order is fixed: 0 merchant search result, 2 add-payee failed, 3 payee added,
// 4 failure response, 5 error, 6 network error.
package com.di.mobilesdk.bp.addpayee.events;

public enum BillPayEventType {
    MERCHANT_SEARCH_RESULT,
    MERCHANT_SEARCH_CLEARED,
    ADD_PAYEE_FAILED,
    ADD_PAYEE_SUCCESS,
    FAILURE_RESPONSE,
    ERROR,
    NETWORK_ERROR
}

// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): the service's answer to an added payee.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class PayeeResponseTag {
    private IdTag id;

    public IdTag getId() {
        return id;
    }
}

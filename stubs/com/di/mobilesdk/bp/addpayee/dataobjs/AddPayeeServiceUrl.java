// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): the add-payee service address.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class AddPayeeServiceUrl {
    private final String url;

    public AddPayeeServiceUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}

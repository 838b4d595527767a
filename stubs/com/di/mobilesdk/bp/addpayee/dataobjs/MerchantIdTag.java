// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a merchant's id in a domain.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class MerchantIdTag {
    private final String domain;
    private final String value;

    public MerchantIdTag(String domain, String value) {
        this.domain = domain;
        this.value = value;
    }

    public String getDomain() {
        return domain;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): an id within a domain, as the service returns it.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class IdTag {
    private String domainId;
    private String value;

    public String getDomainId() {
        return domainId;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): the short payee address (zip code only).
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class Factor3AddressTag {
    private final String zip;

    public Factor3AddressTag(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }
}

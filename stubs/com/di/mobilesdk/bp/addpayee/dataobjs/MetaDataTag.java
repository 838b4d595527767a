// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): when a merchant record was created and last updated.
package com.di.mobilesdk.bp.addpayee.dataobjs;

public class MetaDataTag {
    private String createdTime;
    private String lastUpdatedTime;

    public String getCreatedTime() {
        return createdTime;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }
}

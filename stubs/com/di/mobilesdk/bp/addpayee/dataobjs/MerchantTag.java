// Stand-in for the vendor mobile / bill-pay SDK com.di.mobilesdk (not the vendor's code): a merchant from the merchant search.
package com.di.mobilesdk.bp.addpayee.dataobjs;

import java.util.List;

public class MerchantTag {
    private String name;
    private IdTag id;
    private MetaDataTag metaData;
    private List<String> alias;
    private boolean global;
    private String groupName;
    private String accountNumberHelpText;
    private String revision;

    public String getName() {
        return name;
    }

    public IdTag getId() {
        return id;
    }

    public MetaDataTag getMetaData() {
        return metaData;
    }

    public List<String> getAlias() {
        return alias;
    }

    public boolean isGlobal() {
        return global;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getAccountNumberHelpText() {
        return accountNumberHelpText;
    }

    public String getRevision() {
        return revision;
    }
}

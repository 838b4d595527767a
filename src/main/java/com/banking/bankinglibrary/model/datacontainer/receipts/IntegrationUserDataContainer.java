package com.banking.bankinglibrary.model.datacontainer.receipts;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * The Sensibill integration user of the signed-in customer: the internal id the receipts screens
 * start with.
 */
public class IntegrationUserDataContainer extends BaseDataContainer {

    private String integrationUserInternalId;

    public String getIntegrationUserInternalId() {
        return integrationUserInternalId;
    }
}

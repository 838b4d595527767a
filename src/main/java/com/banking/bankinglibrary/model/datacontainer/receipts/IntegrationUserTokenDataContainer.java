package com.banking.bankinglibrary.model.datacontainer.receipts;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

/**
 * The access token of the Sensibill integration user, which the receipts screens use.
 */
public class IntegrationUserTokenDataContainer extends BaseDataContainer {

    private String integrationUserToken;

    public String getIntegrationUserToken() {
        return integrationUserToken;
    }
}

package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * The remote deposit history of the customer, as the server answers it.
 */
public class RDCTransactionDataContainer extends BaseDataContainer {

    private List<RemoteDepositTransaction> deposits;

    public List<RemoteDepositTransaction> getRemoteDepositTransactionsList() {
        return deposits == null ? new ArrayList<RemoteDepositTransaction>() : deposits;
    }
}

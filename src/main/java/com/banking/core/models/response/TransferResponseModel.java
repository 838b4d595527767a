package com.banking.core.models.response;

import com.banking.bankinglibrary.model.datacontainer.EpoxyTransferResponse;

/**
 * The core API's answer to a transfer: the transfer's outcome and both accounts' balances after it.
 */
public class TransferResponseModel {

    private EpoxyTransferResponse transferResponse;

    public TransferResponseModel(EpoxyTransferResponse transferResponse) {
        this.transferResponse = transferResponse;
    }

    public EpoxyTransferResponse getTransferResponse() {
        return transferResponse;
    }
}

/*
 * Builds the method type 2 request that lists scheduled transfers, with the loading message for
 * this fetch set in the constructor. The URL comes from the ScheduledTransferInfoObj's FIID and FI
 * customer id, so the info object must be set, and be of that type, before getURL runs. The class
 * overrides neither the body nor the headers.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.ScheduledTransfersResponseHandler;

public class ScheduledTransfersRequest extends GatewayServiceRequest {

    public ScheduledTransfersRequest() {
        setMethodType(2);
        setLoadingStatusMessageId(R.string.loading_get_srt_message);
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new ScheduledTransfersResponseHandler();
    }

    @Override
    public String getURL() {
        ScheduledTransferInfoObj scheduledTransferInfoObj = (ScheduledTransferInfoObj) mBaseInfoObj;
        String url = Utils.getFormattedString(R.string.get_scheduled_transfers_url, scheduledTransferInfoObj.getFIID(),
                scheduledTransferInfoObj.getFICustomerId());
        return mStrBaseUrl + url;
    }
}

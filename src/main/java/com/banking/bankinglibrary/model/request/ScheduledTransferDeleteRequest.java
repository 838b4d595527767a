/*
 * Builds the method type 3 request that deletes one scheduled transfer subscription, and shows the
 * delete loading message while it runs. The URL is formatted entirely from the
 * ScheduledTransferInfoObj, using its FIID, FI customer id and subscription id.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.ResponseHandler;
import handlers.ScheduledTransferDeleteResponseHandler;

public class ScheduledTransferDeleteRequest extends GatewayServiceRequest {

    public ScheduledTransferDeleteRequest() {
        setMethodType(3);
        setLoadingStatusMessageId(R.string.loading_delete_srt_message);
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new ScheduledTransferDeleteResponseHandler();
    }

    @Override
    public String getURL() {
        ScheduledTransferInfoObj scheduledTransferInfoObj = (ScheduledTransferInfoObj) mBaseInfoObj;
        // Unlike the requests that read the fiid resource, this one takes the FIID and customer id
        // from the info object rather than from DataCache.
        String url = Utils.getFormattedString(R.string.delete_scheduled_transfers_url, scheduledTransferInfoObj.getFIID(), 
                                 scheduledTransferInfoObj.getFICustomerId(),
                                         scheduledTransferInfoObj.getSubscriptionId());
        return mStrBaseUrl + url;
    }
}

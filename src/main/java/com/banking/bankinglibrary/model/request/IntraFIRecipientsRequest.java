package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import handlers.IntraFIRecipientsResponseHandler;
import handlers.ResponseHandler;

/**
 * The user's same-bank recipients with the older banking API: all of them (request 1061), one of
 * them (1062) or the removal of one (1063), the recipient named by its id.
 */
public class IntraFIRecipientsRequest extends GatewayServiceRequest {

    @Override
    public void setBaseInfoObj(com.banking.bankinglibrary.model.request.beans.BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        setMethodType(baseInfoObj.getRequestType() == 1063 ? 3 : 2);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new IntraFIRecipientsResponseHandler(mBaseInfoObj.getRequestType());
    }

    @Override
    public String getURL() {
        IntraFIRecipientInfoObj info = (IntraFIRecipientInfoObj) mBaseInfoObj;
        String url = mStrBaseUrl + Utils.getFormattedString(R.string.intra_fi_recipients_url, info.getFIID(), info.getFICustomerId());
        return info.getRequestType() == 1061 ? url : url + "/" + info.getRecipientId();
    }
}

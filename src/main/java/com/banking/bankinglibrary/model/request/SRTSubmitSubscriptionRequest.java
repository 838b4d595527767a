/*
 * Builds the request that submits an SRT subscription. The body is the serialized subscription
 * taken from an SRTSubmitSubscriptionInfoObj. The URL is formatted from the formatted fiid and the
 * cached user id. Setting the info object decides the method type, so setBaseInfoObj must be
 * called before the request is sent; until then the constructor's type 1 applies.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;
import com.banking.bankinglibrary.utils.Utils;

import cache.DataCache;

import handlers.ResponseHandler;
import handlers.SRTSubmitSubscriptionResponseHandler;

public class SRTSubmitSubscriptionRequest extends GatewayServiceRequest {

    public SRTSubmitSubscriptionRequest() {
        setMethodType(1);
    }

    @Override
    public String getRequestBody() throws Exception {
        // Only the subscription inside the info object is serialized, not the info object itself.
        return serialize(((SRTSubmitSubscriptionInfoObj) mBaseInfoObj).getSubscription());
    }

    @Override
    public ResponseHandler getResponseHandler(String xmlAsString) {
        return new SRTSubmitSubscriptionResponseHandler();
    }

    @Override
    public void setBaseInfoObj(BaseInfoObj baseInfoObj) {
        super.setBaseInfoObj(baseInfoObj);
        // new subscriptions use method type 1, edits of an existing one use method type 4
        if (((SRTSubmitSubscriptionInfoObj) mBaseInfoObj).isCreatingNewSubscription()) {
            setMethodType(1);
        } else {
            setMethodType(4);
        }
    }

    @Override
    public String getURL() {
        SRTSubmitSubscriptionInfoObj srtSubmitSubscriptionInfoObj = (SRTSubmitSubscriptionInfoObj) mBaseInfoObj;
        String url = Utils.getFormattedString(R.string.srt_create_subscription_url, Utils.formatFiid(Utils.getString(R.string.fiid)),
                DataCache.getInstance().getUserId());
        return mStrBaseUrl + url;
    }
}

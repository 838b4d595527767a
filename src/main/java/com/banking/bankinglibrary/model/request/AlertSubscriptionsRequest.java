package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import cache.DataCache;
import handlers.ResponseHandler;
import responses.HttpResponse;

/**
 * The signed-in user's push alert subscriptions at the bank: without a subscription it lists them
 * (GET), a new subscription is made (POST), one with an id is changed (PUT .../{id}). The body is
 * the subscription's own fields as JSON; the answer's body is kept in answer.
 */
public class AlertSubscriptionsRequest extends GatewayServiceRequest {

    private final Subscription subscription;
    /** The body of a successful answer. */
    public String answer;

    public AlertSubscriptionsRequest(Subscription subscription) {
        this.subscription = subscription;
        setMethodType(subscription == null ? 2 : subscription.getId() == null ? 1 : 4);
        setContentType("application/json");
    }

    @Override
    public String getURL() {
        String url = mStrBaseUrl + Utils.getFormattedString(R.string.alert_subscriptions_url,
                Utils.formatFiid(Utils.getString(R.string.fiid)), DataCache.getInstance().getUserId());
        return getMethodType() == 4 ? url + "/" + subscription.getId() : url;
    }

    @Override
    public String getRequestBody() {
        return subscription == null ? null : new Gson().toJson(subscription);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new ResponseHandler() {
            @Override
            public void processResponse(HttpResponse httpResponse) {
                answer = httpResponse.getBodyAsString();
            }
        };
    }
}

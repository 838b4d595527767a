/*
 * Builds the rewards calls in two steps. The constructor fixes the method from the request type,
 * and getURL, getRequestBody and getResponseHandler later branch on the bean's class or the
 * method. The offers path is filled with the formatted fiid resource and the session's customerId,
 * so AppSession must hold a customer before getURL runs.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.model.request.beans.PRActivateOfferInfoObj;
import com.banking.bankinglibrary.model.request.beans.PRMarkOfferServedInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import events.AppSession;
import handlers.BillPayDataResponseHandler;
import handlers.ResponseHandler;

/**
 * The signed-in user's purchase rewards: GET of the offers of each enrolled account (1020, kept in
 * the session as a PRUserOffersDataContainer), POST of one offer put on the card for the user's
 * rewards account (1021, .../offers/{offerId}/activate) and POST of the offers of an account shown
 * to the user (1055, .../offers/served).
 */
public class PurchaseRewardsRequest extends GatewayServiceRequest {

    public PurchaseRewardsRequest(int requestType) {
        // Only 1020 reads (GET, 2); every other type, 1021 and 1055 included, is a POST (1). The
        // JSON content type is set even for the GET.
        setMethodType(requestType == 1020 ? 2 : 1);
        setContentType("application/json");
    }

    @Override
    public String getURL() {
        String url = mStrBaseUrl + Utils.getFormattedString(R.string.pr_offers_url,
                Utils.formatFiid(Utils.getString(R.string.fiid)), AppSession.getInstance().customerId);
        // Example: offer id 7 gives <offers path>/7/activate. A served bean gives <offers
        // path>/served, and any other bean gets the bare offers path.
        if (mBaseInfoObj instanceof PRActivateOfferInfoObj) {
            return url + "/" + ((PRActivateOfferInfoObj) mBaseInfoObj).getOfferId() + "/activate";
        }
        return mBaseInfoObj instanceof PRMarkOfferServedInfoObj ? url + "/served" : url;
    }

    @Override
    public String getRequestBody() throws Exception {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        if (mBaseInfoObj instanceof PRActivateOfferInfoObj) {
            body.put("accountId", ((PRActivateOfferInfoObj) mBaseInfoObj).getAccountId());
        } else if (mBaseInfoObj instanceof PRMarkOfferServedInfoObj) {
            PRMarkOfferServedInfoObj served = (PRMarkOfferServedInfoObj) mBaseInfoObj;
            List<String> offerIds = new ArrayList<String>();
            // The offers list is untyped, so each element is cast to OfferRedemption, and any
            // other type throws ClassCastException. Only the ids are sent, in list order.
            for (Object offer : served.getOffers()) {
                offerIds.add(((OfferRedemption) offer).getId());
            }
            body.put("accountId", served.getAccountId());
            body.put("offerIds", offerIds);
        } else {
            // Beans of other classes, such as the offers read, send no body.
            return null;
        }
        return new Gson().toJson(body);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        // This keys on the method type rather than on the bean. The GET asks for a
        // PRUserOffersDataContainer, and the POSTs pass null.
        return new BillPayDataResponseHandler(getMethodType() == 2 ? PRUserOffersDataContainer.class : null);
    }
}

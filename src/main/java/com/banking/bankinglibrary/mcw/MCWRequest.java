/*
 * Builds the two gateway calls of a mobile cash withdrawal from one shared
 * OAuth2TokenExchangeInfoObj, with the step choosing the path and the body. The token step's
 * response handler writes the returned access token back onto that info object. The withdrawal
 * step reads the token from the same object. So the token call has to answer first, and both
 * requests have to share the object, for the withdrawal to carry the new token.
 */
package com.banking.bankinglibrary.mcw;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.GatewayServiceRequest;
import com.banking.bankinglibrary.model.request.beans.OAuth2TokenExchangeInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import handlers.ResponseHandler;
import responses.HttpResponse;

/**
 * The two requests of a mobile cash withdrawal: POST .../mobilecash/token exchanges the session
 * for a token of the ATM service, POST .../mobilecash/withdrawals starts the withdrawal at the ATM
 * whose interaction the QR code named, with that token.
 */
public class MCWRequest extends GatewayServiceRequest {

    /**
     * Only TOKEN is tested anywhere. Any other step value, such as 5, builds the withdrawal path
     * and body.
     */
    public static final int TOKEN = 0;
    public static final int WITHDRAWAL = 1;

    /**
     * Fixed for the instance, so each call of the flow needs its own MCWRequest.
     */
    private final int step;

    public MCWRequest(OAuth2TokenExchangeInfoObj request, int step) {
        this.step = step;
        setMethodType(1);
        setContentType("application/json");
        // Stored as the base info object; request() casts it back to OAuth2TokenExchangeInfoObj
        // for reading and for storing the token.
        setBaseInfoObj(request);
    }

    private OAuth2TokenExchangeInfoObj request() {
        return (OAuth2TokenExchangeInfoObj) mBaseInfoObj;
    }

    @Override
    public String getURL() {
        // Only the last path segment differs between steps, for example base + "v1/fis/" +
        // formatted fiid + "/mobilecash/withdrawals" for the withdrawal.
        return mStrBaseUrl + "v1/fis/" + Utils.formatFiid(Utils.getString(R.string.fiid))
                + (step == TOKEN ? "/mobilecash/token" : "/mobilecash/withdrawals");
    }

    @Override
    public String getRequestBody() {
        JsonObject body = new JsonObject();
        // Read before the step check but used only by the withdrawal body.
        MCWTransaction transaction = request().getTransaction();
        // The token body is just {"grantType":"token-exchange"}, with no token and no transaction
        // fields.
        if (step == TOKEN) {
            body.addProperty("grantType", "token-exchange");
            return body.toString();
        }
        // The token stored by the token step's handler. It is added before the null check below,
        // so a withdrawal without a transaction still sends it.
        body.addProperty("accessToken", request().getAccessToken());
        if (transaction != null) {
            body.addProperty("interactionId", transaction.interactionId);
            body.addProperty("atmId", transaction.atmId);
            body.addProperty("accountId", transaction.accountId);
            body.addProperty("amount", transaction.amount);
            body.addProperty("printReceipt", transaction.printReceipt);
            // BCP 47 tag, so Locale.US is sent as "en-US"; a missing locale is sent as a JSON
            // null.
            body.addProperty("locale", transaction.locale == null ? null : transaction.locale.toLanguageTag());
        }
        return body.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new ResponseHandler() {
            @Override
            public void processResponse(HttpResponse httpResponse) {
                // The token exchange answers {"accessToken": ...}; the withdrawal needs no answer.
                if (step == TOKEN && httpResponse.body != null) {
                    // The body is decoded as UTF-8 and must be a JSON object. Malformed JSON or a
                    // non-object answer throws out of processResponse instead of being skipped.
                    JsonObject answer = JsonParser.parseString(
                            new String(httpResponse.body, StandardCharsets.UTF_8)).getAsJsonObject();
                    // An answer without accessToken leaves any token already on the info object
                    // unchanged.
                    if (answer.has("accessToken")) {
                        request().setAccessToken(answer.get("accessToken").getAsString());
                    }
                }
            }
        };
    }
}

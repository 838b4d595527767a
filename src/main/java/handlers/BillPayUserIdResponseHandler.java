package handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import events.AppSession;
import responses.HttpResponse;

/**
 * Keeps the user's bill pay user id in the session; bill pay startup asks for it only while the
 * session has none.
 */
public class BillPayUserIdResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        JsonObject json = JsonParser.parseString(response.getBodyAsString()).getAsJsonObject();
        if (json.has("billPayUserId") && !json.get("billPayUserId").isJsonNull()) {
            AppSession.getInstance().billPayUserId = json.get("billPayUserId").getAsString();
        }
    }
}

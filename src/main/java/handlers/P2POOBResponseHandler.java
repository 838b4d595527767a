package handlers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.OOBDestinationDataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the answers of the out-of-band check of a held payment (JSON): the customer's numbers go
 * into the session as the destination container the OOB screen shows; the state handle of a
 * started check goes into the session's values, where the OOB screen reads it for the polling.
 */
public class P2POOBResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) throws Exception {
        String body = response.getBodyAsString();
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        AppSession session = AppSession.getInstance();
        if (root.has("destinations")) {
            session.putData(new Gson().fromJson(body, OOBDestinationDataContainer.class));
        }
        if (root.has("stateHandle")) {
            session.sessionValues.put(Utils.getString(R.string.intuit_ifs_statehandle), root.get("stateHandle").getAsString());
        }
    }
}

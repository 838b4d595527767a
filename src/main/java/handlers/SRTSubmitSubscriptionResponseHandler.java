package handlers;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the recurring transfer the server saved and keeps it in the session.
 */
public class SRTSubmitSubscriptionResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), Subscription.class));
    }
}

package handlers;

import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's scheduled (recurring) transfers and keeps them in the session.
 */
public class ScheduledTransfersResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), Subscriptions.class));
    }
}

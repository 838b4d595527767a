package handlers;

import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's scheduled bill payments and keeps them in the session.
 */
public class ScheduledBillResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), ScheduledBillDataContainer.class));
    }
}

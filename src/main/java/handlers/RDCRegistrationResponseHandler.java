package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's remote deposit registration and keeps it in the session.
 */
public class RDCRegistrationResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), RDCRegistrationDataContainer.class));
    }
}

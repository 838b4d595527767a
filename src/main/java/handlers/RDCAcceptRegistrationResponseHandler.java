package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the registration that the acceptance of the remote deposit terms gives back and keeps it
 * in the session.
 */
public class RDCAcceptRegistrationResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), RDCAcceptRegistrationDataContainer.class));
    }
}

package handlers;

import com.banking.bankinglibrary.model.datacontainer.AlternateCredentialsDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's alternate credentials (fingerprint and the like) and keeps them in the session.
 */
public class AlternateCredentialsResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), AlternateCredentialsDataContainer.class));
    }
}

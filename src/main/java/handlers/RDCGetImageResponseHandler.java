package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCGetImageDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the images of a deposited check and keeps them in the session.
 */
public class RDCGetImageResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), RDCGetImageDataContainer.class));
    }
}

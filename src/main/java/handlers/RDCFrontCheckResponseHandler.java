package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the image processing result of a check's front and keeps it in the session.
 */
public class RDCFrontCheckResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), RDCImageProcessDataContainer.class));
    }
}

package handlers;

import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the details of the transfer the server made and keeps them in the session.
 */
public class TransferMoneyResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), TransferDetailDataContainer.class));
    }
}

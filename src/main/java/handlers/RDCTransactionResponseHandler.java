package handlers;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the customer's remote deposits and keeps them in the session.
 */
public class RDCTransactionResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), RDCTransactionDataContainer.class));
    }
}

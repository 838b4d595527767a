package handlers;

import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads a page of an account's transaction history and keeps it in the session, where the history
 * screen reads it.
 */
public class TransactionHistoryResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), TransactionHistoryContainer.class));
    }
}

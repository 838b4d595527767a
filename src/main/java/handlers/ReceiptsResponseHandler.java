package handlers;

import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserDataContainer;
import com.banking.bankinglibrary.model.datacontainer.receipts.IntegrationUserTokenDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the answers of the receipts integration into the session: the integration user (1097) or
 * its new access token (1098); a logged receipt (1099) has no answer to keep.
 */
public class ReceiptsResponseHandler extends ResponseHandler {

    private final int requestType;

    public ReceiptsResponseHandler(int requestType) {
        this.requestType = requestType;
    }

    @Override
    public void processResponse(HttpResponse response) {
        String body = response.getBodyAsString();
        if (requestType == 1097) {
            AppSession.getInstance().putData(new Gson().fromJson(body, IntegrationUserDataContainer.class));
        } else if (requestType == 1098) {
            AppSession.getInstance().putData(new Gson().fromJson(body, IntegrationUserTokenDataContainer.class));
        }
    }
}

package handlers;

import com.banking.bankinglibrary.model.datacontainer.MessagesDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the user's messages (JSON) into the session; an answer with no body (opting out) keeps
 * what the session holds.
 */
public class MessagesResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        String body = response.getBodyAsString();
        if (body != null && !body.trim().isEmpty()) {
            AppSession.getInstance().putData(new Gson().fromJson(body, MessagesDataContainer.class));
        }
    }
}

package handlers;

import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads a bill pay answer (JSON) into the container class named for the request and keeps it in
 * the session under that class. Answers without a container class, or without a body, leave the
 * session as it is.
 */
public class BillPayDataResponseHandler extends ResponseHandler {

    private final Class<?> containerClass;

    public BillPayDataResponseHandler(Class<?> containerClass) {
        this.containerClass = containerClass;
    }

    @Override
    public void processResponse(HttpResponse response) {
        String body = response.getBodyAsString();
        if (containerClass != null && body != null && !body.trim().isEmpty()) {
            AppSession.getInstance().putData(new Gson().fromJson(body, containerClass));
        }
    }
}

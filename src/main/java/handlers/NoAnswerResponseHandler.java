package handlers;

import responses.HttpResponse;

/**
 * For a request whose answer keeps nothing in the session: the screen acts on the success alone.
 */
public class NoAnswerResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
    }
}

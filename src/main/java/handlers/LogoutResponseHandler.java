package handlers;

import events.AppSession;
import responses.HttpResponse;

/**
 * The server has ended the session: its signing token is of no further use.
 */
public class LogoutResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession session = AppSession.getInstance();
        session.signingKey = null;
        session.signingSecret = null;
    }
}

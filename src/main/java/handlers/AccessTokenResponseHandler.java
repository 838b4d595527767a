package handlers;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the access token answer, form encoded as OAuth 1.0 token answers are
 * (oauth_token=...&oauth_token_secret=...&...), into the session: the token and secret that sign
 * the later requests, the session id and the user's id, guid and customer id (also the FI customer id that
 * the business requests name).
 */
public class AccessTokenResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) throws Exception {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : response.getBodyAsString().trim().split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                values.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"),
                        URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
            }
        }
        AppSession session = AppSession.getInstance();
        session.signingKey = values.get("oauth_token");
        session.signingSecret = values.get("oauth_token_secret");
        session.sessionId = values.get("session_id");
        session.userId = values.get("user_id");
        session.userGuid = values.get("user_guid");
        session.guid = session.userGuid;
        session.customerId = values.get("customer_id");
        session.fiCustomerId = session.customerId;
    }
}

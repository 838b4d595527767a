package handlers;

import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the answer to a sign-in (JSON): the auth token and auth id of the new session, and the
 * second-factor state (MFA type and status, the numbers a code can go to), which the login
 * screens read as the MFA data container.
 */
public class AuthTokenResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        JsonObject root = JsonParser.parseString(response.getBodyAsString()).getAsJsonObject();
        AppSession session = AppSession.getInstance();
        session.authToken = text(root, "authToken", session.authToken);
        session.authId = text(root, "authId", session.authId);
        session.putData(new Gson().fromJson(root, MFADataContainer.class));
    }

    private static String text(JsonObject root, String name, String fallback) {
        JsonElement element = root.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : fallback;
    }
}

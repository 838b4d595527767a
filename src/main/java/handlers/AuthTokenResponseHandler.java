package handlers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.banking.helpers.LoginPreferenceKeys;
import app.banking.helpers.PrefsStore;
import events.AppSession;
import locator.ServiceLocator;
import securestore.SecureVaultSlot;
import responses.HttpResponse;

/**
 * Reads the answer to a sign-in (JSON): the auth token and auth id of the new session, and the
 * second-factor state (MFA type and status, the numbers a code can go to), which the login
 * screens read as the MFA data container, with the state handle of a sign-in that waits for it; the
 * answer to a client-credential request also brings the device's consumer key and secret.
 */
public class AuthTokenResponseHandler extends ResponseHandler {

    /** The type of the request answered. */
    public int requestType;

    @Override
    public void processResponse(HttpResponse response) throws Exception {
        JsonObject root = JsonParser.parseString(response.getBodyAsString()).getAsJsonObject();
        AppSession session = AppSession.getInstance();
        session.authToken = text(root, "authToken", session.authToken);
        session.authId = text(root, "authId", session.authId);
        // The answer to a client-credential request (1028) is the state of its second factor,
        // which the MFA screens read under that request (and as a success once accepted); the
        // sign-in's own MFA state stays.
        if (requestType == 1028) {
            ClientCredentialDataContainer state = new Gson().fromJson(root, ClientCredentialDataContainer.class);
            synchronized (session) {
                session.requestContainers.put(requestType, state);
            }
            if ("ACCEPTED".equals(state.getMFAStatus())) {
                session.putData(new ClientCredentialSuccessDC());
            }
        } else {
            session.putData(new Gson().fromJson(root, MFADataContainer.class));
        }
        // A sign-in that waits for its second factor: its requests name it by the state handle.
        String stateHandle = text(root, "stateHandle", null);
        if (stateHandle != null) {
            session.sessionValues.put(Utils.getString(R.string.intuit_ifs_statehandle), stateHandle);
        }
        // The answer to a client-credential request grants the device its consumer key and
        // secret, which sign every later request: they go into the user's vault, which the login
        // screen opened (restoreSession) before asking, and the device is remembered.
        String consumerKey = text(root, "consumerKey", null);
        String consumerSecret = text(root, "consumerSecret", null);
        if (consumerKey != null && consumerSecret != null) {
            SecureVaultSlot slot = ServiceLocator.get(SecureVaultSlot.class);
            slot.secureVault.i(LoginPreferenceKeys.getConsumerKeyKey(), consumerKey);
            slot.secureVault.i(LoginPreferenceKeys.getConsumerSecretKey(), consumerSecret);
            PrefsStore.removeKey("forgetDevice");
        }
    }

    private static String text(JsonObject root, String name, String fallback) {
        JsonElement element = root.get(name);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : fallback;
    }
}

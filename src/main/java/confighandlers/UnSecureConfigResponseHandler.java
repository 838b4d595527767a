/*
 * Applies the pre-login configuration response. The body is parsed as a JSON object, and each
 * class in PARTS is read with a plain Gson from the member named by its simple name, then handed
 * to ViewFinder. After that, the current time in milliseconds is saved to PrefsStore under
 * lastTimeStamp.
 */
package confighandlers;

import com.banking.bankinglibrary.model.JSON.fiConfiguration.BioCatchConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.DemoConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.PopIOConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.TasConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.UnSecureLoginConfiguration;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.WebViewConfiguration;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.banking.helpers.PrefsStore;
import app.banking.helpers.ViewFinder;
import handlers.ResponseHandler;
import responses.HttpResponse;

/**
 * Reads the unsecured (pre-login) configuration: a JSON object holding each part of it under the
 * part's class name. Each part found replaces the configuration section of its type (read back
 * with ViewFinder.getConfiguration), and the time of the update is stored as lastTimeStamp.
 */
public class UnSecureConfigResponseHandler extends ResponseHandler {

    /**
     * Only these classes are read; a key in the response that matches none of their simple names
     * is ignored.
     */
    private static final Class<?>[] PARTS = {
            FISpecificConfiguration.class,
            LoginPageConfiguration.class,
            UnSecureLoginConfiguration.class,
            CredentialConfiguration.class,
            DemoConfiguration.class,
            BioCatchConfiguration.class,
            TasConfiguration.class,
            PopIOConfiguration.class,
            WebViewConfiguration.class
    };

    @Override
    public void processResponse(HttpResponse response) throws Exception {
        JsonObject root = JsonParser.parseString(response.getBodyAsString()).getAsJsonObject();
        Gson gson = new Gson();
        for (Class<?> part : PARTS) {
            JsonElement element = root.get(part.getSimpleName());
            // Absent keys and values that are not JSON objects are skipped, so a partial response
            // passes on only the sections it holds.
            if (element != null && element.isJsonObject()) {
                ViewFinder.putConfiguration(gson.fromJson(element, part));
            }
        }
        // Written after the loop even when no section was found. It is never written when parsing
        // threw, since the exception leaves processResponse first.
        PrefsStore.putLong(System.currentTimeMillis(), "lastTimeStamp");
    }
}

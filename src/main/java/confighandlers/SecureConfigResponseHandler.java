/*
 * Turns the secure configuration response into app state in three steps. First the whole JSON
 * object is read as a UserConfigurationDataContainer and put in the AppSession. Then each feature
 * section listed in PARTS is read into its own class and handed to ViewFinder. Last, the raw body
 * is stored in ConfigStore. Every read uses a Gson built with PostConversionAdapterFactory. A
 * parse failure is thrown out of processResponse, so the steps after it never run.
 */
package confighandlers;

import com.banking.bankinglibrary.model.JSON.PostConversionAdapterFactory;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AccountPreferencesConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.FiservZelleConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.ProfileStatusConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.QuickLinksConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SecureLoginImageConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.SettingsConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserAccessConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.banking.helpers.ConfigStore;
import app.banking.helpers.ViewFinder;
import events.AppSession;
import handlers.ResponseHandler;
import responses.HttpResponse;

/**
 * Reads the signed-in user's (secure) configuration: a JSON object holding the
 * UserConfigurationDataContainer's fields, its navigation among them, and each feature section
 * under its class name. The container is kept in the session, each section replaces the
 * configuration of its type, and the JSON is kept for ConfigStore.
 */
public class SecureConfigResponseHandler extends ResponseHandler {

    /**
     * Each section's JSON key is its class's simple name, so renaming one of these classes changes
     * the key it is read from. A class left out of this array is never read from the response.
     */
    private static final Class<?>[] PARTS = {
            SecureLoginImageConfiguration.class,
            ApigeeConfiguration.class,
            BillPayConfiguration.class,
            RDCConfiguration.class,
            FiservZelleConfiguration.class,
            ProfileStatusConfiguration.class,
            AlertsConfiguration.class,
            UserAccessConfiguration.class,
            TransferConfiguration.class,
            QuickLinksConfiguration.class,
            P2PConfiguration.class,
            AccountPreferencesConfiguration.class,
            SettingsConfiguration.class
    };

    @Override
    public void processResponse(HttpResponse response) throws Exception {
        String json = response.getBodyAsString();
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new PostConversionAdapterFactory()).create();
        // getAsJsonObject throws when the body is valid JSON but not an object, for example an
        // array, so nothing is stored in that case.
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        AppSession.getInstance().putData(gson.fromJson(root, UserConfigurationDataContainer.class));
        for (Class<?> part : PARTS) {
            JsonElement element = root.get(part.getSimpleName());
            // A missing key, or a value that is not an object (null, an array, text), is skipped
            // without error, so that section is not passed to ViewFinder by this response.
            if (element != null && element.isJsonObject()) {
                ViewFinder.putConfiguration(gson.fromJson(element, part));
            }
        }
        // The body is stored only after every read has succeeded, and it is written under the same
        // lock as any other code that synchronizes on ConfigStore.class.
        synchronized (ConfigStore.class) {
            ConfigStore.configJson = json;
        }
    }
}

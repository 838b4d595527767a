package handlers;

import app.banking.helpers.ConfigStore;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the app settings of the signed-in user and keeps them in the session; the settings by
 * name go to ConfigStore's settings file, where the screens read them (deposit slips, verifying a
 * transfer's funds).
 */
public class AppSettingsResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        String body = response.getBodyAsString();
        AppSession.getInstance().putData(new Gson().fromJson(body, AppSettingsDataContainer.class));
        HashMap<String, String> settings = new Gson().fromJson(body, new TypeToken<HashMap<String, String>>() { }.getType());
        ConfigStore.regDdPrefs.putAll(settings);
    }
}

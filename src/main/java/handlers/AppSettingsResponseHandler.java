package handlers;

import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the app settings of the signed-in user and keeps them in the session.
 */
public class AppSettingsResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(new Gson().fromJson(response.getBodyAsString(), AppSettingsDataContainer.class));
    }
}

/*
 * Parses the whole answer body of a location search into one location data container and puts that
 * into the session.
 */
package handlers;

import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.google.gson.Gson;

import events.AppSession;
import responses.HttpResponse;

/**
 * Reads the locations found (JSON) into the session.
 */
public class LocationSearchResponseHandler extends ResponseHandler {

    @Override
    public void processResponse(HttpResponse response) {
        AppSession.getInstance().putData(
                new Gson().fromJson(response.getBodyAsString(), LocationDataContainer.class));
    }
}

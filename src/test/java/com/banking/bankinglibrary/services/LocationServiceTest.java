package com.banking.bankinglibrary.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DispAttributionActivity;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LocationDetailActivity;
import com.banking.bankinglibrary.model.datacontainer.LocationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.LocationStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.location.Location;
import com.banking.bankinglibrary.utils.RequestHeaders;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import events.AppSession;
import server.BankServer;

/**
 * A place search runs through the location service against the bank's server; the places
 * near the address searched come back nearest first (an address that matches none gets the bank's
 * message), an ATM and a branch at one address as one "ATM & Branch" place, and the
 * detail screen shows the place the user picks. (The map and list screen itself opens only where
 * Google maps can show, which Robolectric's device can't.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void searchFindsPlacesAndTheDetailShowsOne() throws Exception {
        // With no location screen open the service leaves its status (1003: places in, 1002: the
        // bank's message) in the session once it has taken the server's answer.
        LocationStatusDataContainer status = search("512 Whalley Avenue, New Haven");
        assertEquals(1003, status.getLocationRetrivalStatus());
        LocationDataContainer places = (LocationDataContainer) AppSession.getInstance()
                .getDataContainer(LocationDataContainer.class.getName());
        List<String> found = new ArrayList<>();
        for (Location place : places.getList()) {
            found.add(place.getLocationType() + " " + place.getLocationName());
        }
        assertEquals(List.of("Branch Westville", "ATM & Branch Main Street", "ATM Harbor Plaza"), found);

        Application app = RuntimeEnvironment.getApplication();
        Intent detail = new Intent(app, LocationDetailActivity.class).putExtra("position", 2);
        LocationDetailActivity screen = Robolectric.buildActivity(LocationDetailActivity.class, detail).setup().get();
        assertEquals("Harbor Plaza", ((TextView) screen.findViewById(R.id.location_name_text)).getText().toString());
        assertEquals("25 Harbor Plaza", ((TextView) screen.findViewById(R.id.location_address_text)).getText().toString());

        status = search("Elm Street, Boston");
        assertEquals(1002, status.getLocationRetrivalStatus());
        assertEquals("No ATMs or branches were found there.", status.getLocationErrorMessage());
    }

    /** Searches for the address through the location service; the status it leaves. */
    private static LocationStatusDataContainer search(String address) throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        AppSession.getInstance().removeData(LocationDataContainer.class.getName());
        AppSession.getInstance().removeData(LocationStatusDataContainer.class.getName());
        AppSession.getInstance().locationFragment = null;
        Bundle search = new Bundle();
        search.putString("search", address);
        Intent start = new Intent(app, LocationService.class).putExtra("bundle", search);

        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 200 && AppSession.getInstance()
                .getDataContainer(LocationStatusDataContainer.class.getName()) == null; i++) {
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                if (NetworkService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return (LocationStatusDataContainer) AppSession.getInstance()
                .getDataContainer(LocationStatusDataContainer.class.getName());
    }

    /** A device that can't show Google maps (no Play services, as here) gets the attribution screen. */
    @Test
    public void withoutMapSupportLocationsOpensTheAttributionScreen() {
        Application app = RuntimeEnvironment.getApplication();
        LocationActivity locations = Robolectric.buildActivity(LocationActivity.class,
                new Intent(app, LocationActivity.class)).setup().get();
        Intent next = shadowOf(locations).getNextStartedActivity();
        assertEquals(DispAttributionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(locations.isFinishing());
    }
}

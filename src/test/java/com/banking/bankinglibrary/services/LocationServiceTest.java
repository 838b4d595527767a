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
 * C13: a place search runs through the location service against the bank's server; the places
 * come back nearest first, an ATM and a branch at one address as one "ATM & Branch" place, and the
 * detail screen shows the place the user picks. (The map and list screen itself opens only where
 * Google maps can show, which Robolectric's device can't.)
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @Test
    public void searchFindsPlacesAndTheDetailShowsOne() throws Exception {
        RequestHeaders.baseUrl = BankServer.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        AppSession.getInstance().removeData(LocationDataContainer.class.getName());
        AppSession.getInstance().removeData(LocationStatusDataContainer.class.getName());
        AppSession.getInstance().locationFragment = null;
        Bundle search = new Bundle();
        search.putString("search", "100 Main Street");
        Intent start = new Intent(app, LocationService.class).putExtra("bundle", search);

        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // With no location screen open the service leaves its status (1003: places found) in the
        // session once it has taken the server's answer.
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
        LocationStatusDataContainer status = (LocationStatusDataContainer) AppSession.getInstance()
                .getDataContainer(LocationStatusDataContainer.class.getName());
        assertEquals(1003, status.getLocationRetrivalStatus());
        LocationDataContainer places = (LocationDataContainer) AppSession.getInstance()
                .getDataContainer(LocationDataContainer.class.getName());
        List<String> found = new ArrayList<>();
        for (Location place : places.getList()) {
            found.add(place.getLocationType() + " " + place.getLocationName());
        }
        assertEquals(List.of("ATM & Branch Main Street", "ATM Harbor Plaza", "Branch Westville"), found);

        Intent detail = new Intent(app, LocationDetailActivity.class).putExtra("position", 1);
        LocationDetailActivity screen = Robolectric.buildActivity(LocationDetailActivity.class, detail).setup().get();
        assertEquals("Harbor Plaza", ((TextView) screen.findViewById(R.id.location_name_text)).getText().toString());
        assertEquals("25 Harbor Plaza", ((TextView) screen.findViewById(R.id.location_address_text)).getText().toString());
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

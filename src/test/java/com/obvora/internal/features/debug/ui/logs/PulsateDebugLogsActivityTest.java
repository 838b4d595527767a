/*
 * Stores two geofence log rows in the SDK's Room database on a background thread, one success and
 * one failure. It then opens the logs screen and waits for its RecyclerView to show both. Clicking
 * the error button must leave one row, the failed "Harbor Plaza ATM" event. The waitFor helper
 * idles the main looper and sleeps between checks, so asynchronous database reads and adapter
 * updates can land.
 */
package com.obvora.internal.features.debug.ui.logs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvora.R;
import com.obvora.internal.PulsateProvider;
import com.obvora.internal.data.room.logs.models.PulsateGeofenceLogDBO;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's logs screen (the test mode's "All Logs") lists the stored geofence events, and its
 * error filter keeps only the failed ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PulsateDebugLogsActivityTest {

    @Test
    public void geofenceLogsShowAndTheErrorFilterKeepsFailures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is given the application here, before the no-argument getDI() calls made on
        // the worker thread and by the screen.
        PulsateProvider.getDI(app);
        // The inserts run on their own thread because Room rejects database work on the main
        // thread by default. get() blocks until both rows are stored, so the screen starts with
        // them present.
        Executors.newSingleThreadExecutor().submit(() -> {
            PulsateProvider.getDI().database().pulsateGeofenceLogsDao().insertPulsateGeofenceLog(
                    new PulsateGeofenceLogDBO("fence-1", "Main Street branch", 1, 1_700_000_000_000L,
                            41.3083, -72.9279, "GEOFENCE EVENT SUCCESS", "sent", "enter", "log-1"));
            // The two rows differ in their status text, SUCCESS against FAIL, and the error filter
            // below must tell them apart.
            PulsateProvider.getDI().database().pulsateGeofenceLogsDao().insertPulsateGeofenceLog(
                    new PulsateGeofenceLogDBO("fence-2", "Harbor Plaza ATM", 2, 1_700_000_100_000L,
                            41.2985, -72.9160, "GEOFENCE EVENT FAIL", "timeout", "exit", "log-2"));
        }).get();

        PulsateDebugLogsActivity screen = Robolectric.buildActivity(PulsateDebugLogsActivity.class,
                new Intent(app, PulsateDebugLogsActivity.class)).setup().get();
        // The null check covers the time before the view exists, and the count check waits until
        // both rows have been read into the adapter.
        waitFor(() -> screen.findViewById(R.id.adglf_recycler_view) != null
                && ((RecyclerView) screen.findViewById(R.id.adglf_recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView logs = screen.findViewById(R.id.adglf_recycler_view);
        assertEquals(2, logs.getAdapter().getItemCount());

        screen.findViewById(R.id.btn_error_logs).performClick();
        waitFor(() -> logs.getAdapter().getItemCount() == 1);
        assertEquals(1, logs.getAdapter().getItemCount());
        // measure and layout give the recycler a 1080 by 1920 area, so it creates a child view for
        // the remaining row for getChildAt(0) to read.
        logs.measure(0, 0);
        logs.layout(0, 0, 1080, 1920);
        assertEquals("Harbor Plaza ATM",
                ((TextView) logs.getChildAt(0).findViewById(R.id.idg_name)).getText().toString());
    }

    /**
     * Polls up to 200 times with a 25 ms sleep each, about five seconds in all. On timeout it
     * returns quietly, leaving the assertions that follow to report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}

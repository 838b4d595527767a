package com.obvora.internal.features.location.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.obvora.internal.PulsateProvider;
import com.obvora.internal.data.room.location.models.PulsateLastLocationDBO;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Enabling the SDK's location updates schedules its daily location-restart job; WorkManager
 * runs the job, and afterwards the device's location fixes reach the SDK's store of the last
 * location. Robolectric creates none of the manifest's content providers, so the test creates
 * the androidx.startup provider as Android does at process start: it reads the manifest's
 * initializers and so initialises WorkManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PulsateRestartLocationManagerJobTest {

    @Test
    public void restartJobStartsLocationUpdatesThatAreStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PulsateProvider.getDI(app);
        // A device names the app's process after its package; Robolectric leaves the name unset,
        // and WorkManager runs work only in the app's own process.
        app.getApplicationInfo().processName = app.getPackageName();
        Robolectric.setupContentProvider(InitializationProvider.class,
                "com.banking.bankinglibrary.androidx-startup");
        PulsateProvider.getDI().pulsateManager().setLocationUpdatesEnabled(true);
        List<WorkInfo> daily = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(PulsateRestartLocationManagerJob.PULSATE_RESTART_GPS_JOB).get();
        assertEquals(1, daily.size());
        assertEquals(WorkInfo.State.ENQUEUED, daily.get(0).getState());

        OneTimeWorkRequest run = OneTimeWorkRequest.from(PulsateRestartLocationManagerJob.class);
        WorkManager.getInstance(app).enqueue(run);
        WorkInfo[] info = new WorkInfo[1];
        waitFor(() -> {
            try {
                info[0] = WorkManager.getInstance(app).getWorkInfoById(run.getId()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return info[0] != null && info[0].getState().isFinished();
        });
        assertEquals(WorkInfo.State.SUCCEEDED, info[0].getState());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7128);
        fix.setLongitude(-74.006);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        PulsateLastLocationDBO[] stored = new PulsateLastLocationDBO[1];
        waitFor(() -> {
            try {
                stored[0] = PulsateProvider.getDI().database().pulsateLocationDao()
                        .getLastLocation("1").subscribeOn(Schedulers.io()).blockingGet();
            } catch (RuntimeException notYet) {
                return false;
            }
            return true;
        });
        assertEquals(40.7128, stored[0].getLatitude(), 1e-9);
        assertEquals(-74.006, stored[0].getLongitude(), 1e-9);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}

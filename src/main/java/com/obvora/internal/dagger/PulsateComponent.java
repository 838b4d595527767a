/*
 * Hand-built object graph of the SDK, where each lazy accessor is synchronized on the component.
 * Concurrent first calls therefore get one instance, not two. Parts reach each other through these
 * accessors: dataManager pulls in requestManager and userUseCases, and the error-report manager
 * pulls in dataManager. PulsateProvider builds a new component, and with it a fresh set of parts,
 * when it is given a different Application.
 */
package com.obvora.internal.dagger;

import android.app.Application;
import android.util.Log;

import com.obvora.internal.PulsateManager;
import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.data.network.PulsateRequestInterceptor;
import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;
import com.obvora.internal.data.room.location.PulsateLocationRepo;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.debug.PulsateDebugLogger;
import com.obvora.internal.features.debug.PulsateDebugManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;
import com.obvora.internal.common.PulsateNetworkConnectionMonitor;
import com.obvora.internal.features.feed.PulsateInboxManager;
import com.obvora.internal.features.newrelic.PulsateNewRelicManager;
import com.obvora.internal.features.newrelic.data.PulsateNewRelicRepo;
import com.obvora.internal.features.newrelic.data.network.PulsateNewRelicAPI;
import com.obvora.internal.features.newrelic.domain.use_case.PulsateNewRelicUseCases;

import java.util.Collections;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The SDK's object graph, written by hand in place of a generated component: one instance of each
 * part, made on first use.
 */
public final class PulsateComponent {
    private static final String TAG = "PULSATE";

    /**
     * The Application every part is built with; PulsateProvider compares it to decide whether to
     * rebuild.
     */
    private final Application application;
    private PulsateRequestManager requestManager;
    private PulsateManager pulsateManager;
    private PulsateUserUseCases userUseCases;
    private PulsateDataManager dataManager;
    private PulsateDebugManager debugManager;

    public PulsateComponent(Application application) {
        this.application = application;
    }

    public Application application() {
        return application;
    }

    public synchronized PulsateRequestManager requestManager() {
        if (requestManager == null) {
            // Gets an OkHttpClient of its own; the error-report manager builds a separate one.
            requestManager = new PulsateRequestManager(application, new OkHttpClient(),
                    new PulsateRequestInterceptor(application));
            // Puts the debug loggers and the server interceptor on the client.
            requestManager.addInterceptors(Collections.emptyList());
        }
        return requestManager;
    }

    public synchronized PulsateManager pulsateManager() {
        if (pulsateManager == null) {
            // Calling requestManager() under the same lock works because Java monitors are
            // reentrant.
            pulsateManager = new PulsateManager(application, requestManager());
        }
        return pulsateManager;
    }

    /**
     * Not cached here; each call goes to PulsateAppDatabase.getInstance with this application.
     */
    public PulsateAppDatabase database() {
        return PulsateAppDatabase.getInstance(application);
    }

    public synchronized PulsateUserUseCases userUseCases() {
        if (userUseCases == null) {
            PulsateAppDatabase database = database();
            // This PulsateUserRepo is a separate object from the one dataManager passes to the
            // room manager.
            userUseCases = new PulsateUserUseCases(database, new PulsateUserRepo(database.pulsateUserDao()));
        }
        return userUseCases;
    }

    public synchronized PulsateDataManager dataManager() {
        if (dataManager == null) {
            PulsateAppDatabase db = database();
            // The logs repo takes five DAOs, including the error-report DAO that the error-report
            // manager also reads through database().
            PulsateRoomManager roomManager = new PulsateRoomManager(db,
                    new PulsateBeaconRepo(db.pulsateBeaconDao()),
                    new PulsateGeofenceRepo(db.pulsateGeofenceDao()),
                    new PulsateLocationRepo(db.pulsateLocationDao()),
                    new PulsateInboxRepo(db.pulsateInboxDao()),
                    new PulsateSettingsRepo(db.pulsateSettingsDao()),
                    new PulsateUserRepo(db.pulsateUserDao()),
                    userUseCases(),
                    new PulsateAnalyticsRepo(db.pulsateAnalyticsDao()),
                    new PulsateLogsRepo(db.pulsateLogsDao(), db.pulsateGeofenceLogsDao(), db.pulsateBeaconLogsDao(),
                            db.pulsateJobLogsDao(), db.pulsateNewRelicDao()));
            // userUseCases() returns the instance already built above for roomManager, so both
            // share it.
            dataManager = new PulsateDataManager(application, roomManager, requestManager(), userUseCases());
        }
        return dataManager;
    }

    /** The fences the debug screens show, made on first use. */
    public synchronized PulsateDebugManager pulsateDebugManager() {
        if (debugManager == null) {
            debugManager = new PulsateDebugManager(application, database());
        }
        return debugManager;
    }

    /**
     * Not synchronized and not lazy; every call returns the same static instance.
     */
    public PulsateDebugLogger logger() {
        return PulsateDebugLogger.INSTANCE;
    }

    /** An error the SDK caught: written to the log, the app goes on. */
    public void reportException(Throwable throwable) {
        // Only logs under the PULSATE tag; nothing is rethrown, so callers carry on after
        // reporting.
        Log.e(TAG, "Messaging SDK error", throwable);
    }

    /**
     * Lazy fields of the later accessors, set under the same lock as the others.
     */
    private PulsateNewRelicManager newRelicManager;
    private PulsateInboxManager inboxManager;
    private PulsateNetworkConnectionMonitor networkConnectionMonitor;

    /** Keeps the errors that the SDK catches as error reports, made on first use. */
    public synchronized PulsateNewRelicManager pulsateNewRelicManager() {
        if (newRelicManager == null) {
            // Uses its own Retrofit and OkHttpClient, apart from requestManager's client.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app.service.example/")
                    .client(new OkHttpClient()).build();
            // The first call also builds dataManager, and through it requestManager and
            // userUseCases, if they do not exist yet.
            newRelicManager = new PulsateNewRelicManager(dataManager(), new PulsateNewRelicUseCases(
                    new PulsateNewRelicRepo(new PulsateNewRelicAPI(retrofit), database().pulsateNewRelicDao())));
        }
        return newRelicManager;
    }

    /** The inbox's bookkeeping (the cards shown), made on first use. */
    public synchronized PulsateInboxManager inboxManager() {
        if (inboxManager == null) {
            // Shares the cached userUseCases instance with dataManager.
            inboxManager = new PulsateInboxManager(userUseCases());
        }
        return inboxManager;
    }

    /** Watches the device's network for the screens that show a connection error. */
    public synchronized PulsateNetworkConnectionMonitor networkConnectionMonitor() {
        // One monitor is kept, but each collector of its Flow still registers its own network
        // callback.
        if (networkConnectionMonitor == null) {
            networkConnectionMonitor = new PulsateNetworkConnectionMonitor(application);
        }
        return networkConnectionMonitor;
    }

    private com.obvora.internal.features.location.PulsateLocationManager locationManager;

    /** The SDK's location updates, made on first use. */
    public synchronized com.obvora.internal.features.location.PulsateLocationManager locationManager() {
        if (locationManager == null) {
            // Gets a fresh location repo, separate from the one dataManager holds.
            locationManager = new com.obvora.internal.features.location.PulsateLocationManager(application,
                    new PulsateLocationRepo(database().pulsateLocationDao()));
        }
        return locationManager;
    }
}

/*
 * Supplies the Dagger graph with the SDK's Room database and, from it, the DAOs and the
 * repositories built on them. The database is built from the Application in the graph. Each DAO
 * provider takes that database and calls one of its accessors, and each repository provider wraps
 * the DAO or DAOs it is given, so a request for a repository pulls in a DAO, which pulls in the
 * database. None of these providers carries a scope annotation, so Dagger calls them again for
 * every injection.
 */
package com.obvora.internal.dagger.module

import android.app.Application
import com.obvora.internal.data.room.PulsateAppDatabase
import com.obvora.internal.data.room.beacon.PulsateBeaconDao
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo
import com.obvora.internal.data.room.inbox.PulsateInboxDao
import com.obvora.internal.data.room.inbox.PulsateInboxRepo
import com.obvora.internal.data.room.location.PulsateLocationDao
import com.obvora.internal.data.room.location.PulsateLocationRepo
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao
import com.obvora.internal.data.room.logs.PulsateJobLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsDao
import com.obvora.internal.data.room.logs.PulsateLogsRepo
import com.obvora.internal.data.room.polygon.PulsatePolygonDao
import com.obvora.internal.data.room.polygon.PulsatePolygonRepo
import com.obvora.internal.data.room.settings.PulsateSettingsDao
import com.obvora.internal.data.room.settings.PulsateSettingsRepo
import com.obvora.internal.data.room.user.PulsateUserDao
import com.obvora.internal.data.room.user.PulsateUserRepo
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao
import dagger.Module
import dagger.Provides

/** The SDK's database, its DAOs and the repositories on them. */
@Module
internal class PulsateDataManagerModule {
    /**
     * The Application comes from the graph (PulsateAppContextModule binds it). Whether repeated
     * calls reuse one database object is decided by getInstance, not by Dagger.
     */
    @Provides
    fun provideAppDatabase(application: Application): PulsateAppDatabase = PulsateAppDatabase.getInstance(application)

    /**
     * The DAO providers only delegate to the database's accessor methods. A new DAO needs an
     * accessor on PulsateAppDatabase and a provider here in the same pattern.
     */
    @Provides
    fun providePulsateUserDao(appDatabase: PulsateAppDatabase): PulsateUserDao = appDatabase.pulsateUserDao()

    @Provides
    fun providePulsateInboxDao(appDatabase: PulsateAppDatabase): PulsateInboxDao = appDatabase.pulsateInboxDao()

    @Provides
    fun providePulsateBeaconDao(appDatabase: PulsateAppDatabase): PulsateBeaconDao = appDatabase.pulsateBeaconDao()

    @Provides
    fun providePulsateLocationDao(appDatabase: PulsateAppDatabase): PulsateLocationDao = appDatabase.pulsateLocationDao()

    @Provides
    fun providePulsateGeofenceDao(appDatabase: PulsateAppDatabase): PulsateGeofenceDao = appDatabase.pulsateGeofenceDao()

    @Provides
    fun providePulsatePolygonDao(appDatabase: PulsateAppDatabase): PulsatePolygonDao = appDatabase.pulsatePolygonDao()

    @Provides
    fun providePulsateLogsDao(appDatabase: PulsateAppDatabase): PulsateLogsDao = appDatabase.pulsateLogsDao()

    @Provides
    fun providePulsateBeaconLogsDao(appDatabase: PulsateAppDatabase): PulsateBeaconLogsDao = appDatabase.pulsateBeaconLogsDao()

    @Provides
    fun providePulsateGeofenceLogsDao(appDatabase: PulsateAppDatabase): PulsateGeofenceLogsDao = appDatabase.pulsateGeofenceLogsDao()

    @Provides
    fun providePulsateJobLogsDao(appDatabase: PulsateAppDatabase): PulsateJobLogsDao = appDatabase.pulsateJobLogsDao()

    @Provides
    fun providePulsateSettingsDao(appDatabase: PulsateAppDatabase): PulsateSettingsDao = appDatabase.pulsateSettingsDao()

    /**
     * Each repository wraps exactly the DAO its constructor names, so changing a DAO binding
     * changes what every repository built on it reads and writes.
     */
    @Provides
    fun providePulsateUserRepo(pulsateUserDao: PulsateUserDao): PulsateUserRepo = PulsateUserRepo(pulsateUserDao)

    @Provides
    fun providePulsateInboxRepo(pulsateInboxDao: PulsateInboxDao): PulsateInboxRepo = PulsateInboxRepo(pulsateInboxDao)

    @Provides
    fun providePulsateBeaconRepo(beaconDao: PulsateBeaconDao): PulsateBeaconRepo = PulsateBeaconRepo(beaconDao)

    @Provides
    fun providePulsateLocationRepo(locationDao: PulsateLocationDao): PulsateLocationRepo = PulsateLocationRepo(locationDao)

    @Provides
    fun providePulsateGeofenceRepo(geofenceDao: PulsateGeofenceDao): PulsateGeofenceRepo = PulsateGeofenceRepo(geofenceDao)

    @Provides
    fun providePulsatePolygonRepo(polygonDao: PulsatePolygonDao): PulsatePolygonRepo = PulsatePolygonRepo(polygonDao)

    @Provides
    fun providePulsateSettingsRepo(pulsateSettingsDao: PulsateSettingsDao): PulsateSettingsRepo = PulsateSettingsRepo(pulsateSettingsDao)

    /**
     * The logs repository is the one that spans several DAOs. It takes the general, geofence,
     * beacon and job log DAOs plus the New Relic DAO, passed by position in that order, so
     * reordering PulsateLogsRepo's constructor parameters means changing this call as well.
     */
    @Provides
    fun providePulsateLogsRepo(
        logsDao: PulsateLogsDao,
        geofenceLogsDao: PulsateGeofenceLogsDao,
        beaconLogsDao: PulsateBeaconLogsDao,
        jobLogsDao: PulsateJobLogsDao,
        pulsateNewRelicDao: PulsateNewRelicDao
    ): PulsateLogsRepo = PulsateLogsRepo(logsDao, geofenceLogsDao, beaconLogsDao, jobLogsDao, pulsateNewRelicDao)
}

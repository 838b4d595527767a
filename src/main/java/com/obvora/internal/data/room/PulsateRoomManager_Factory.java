/*
 * Builds PulsateRoomManager objects from ten providers: the PulsateAppDatabase, the repositories
 * for beacons, geofences, locations, inbox, settings, users, analytics and logs, and
 * PulsateUserUseCases. The providers stay unresolved until get(), which asks each one for a value
 * and passes all ten to newInstance, where the PulsateRoomManager constructor runs. create wraps
 * the factory constructor. Code that already holds the ten objects can call newInstance on its
 * own.
 */
package com.obvora.internal.data.room;

import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;
import com.obvora.internal.data.room.location.PulsateLocationRepo;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.analytics.data.room.PulsateAnalyticsRepo;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;

/**
 * Keeping providers instead of values means building this factory resolves none of its
 * dependencies, and whether managers share a database or repository instance depends on the
 * providers supplied.
 */
public final class PulsateRoomManager_Factory implements Provider<PulsateRoomManager> {
  /**
   * Nothing here ties the repositories to this database instance, because each one comes from its
   * own provider.
   */
  private final Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider;

  private final Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider;

  private final Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider;

  private final Provider<PulsateLocationRepo> mPulsateLocationRepoProvider;

  private final Provider<PulsateInboxRepo> mPulsateInboxRepoProvider;

  private final Provider<PulsateSettingsRepo> mPulsateSettingsRepoProvider;

  private final Provider<PulsateUserRepo> mPulsateUserRepoProvider;

  /**
   * PulsateDataManager_Factory also takes a PulsateUserUseCases provider, so the data manager and
   * the room manager it receives see one instance only if both factories are given the same
   * caching provider.
   */
  private final Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider;

  private final Provider<PulsateAnalyticsRepo> mPulsateAnalyticsRepoProvider;

  private final Provider<PulsateLogsRepo> mPulsateLogsRepoProvider;

  /**
   * No argument is checked: a null provider is stored as is and only fails when get() calls it.
   */
  public PulsateRoomManager_Factory(Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider,
      Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider,
      Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider,
      Provider<PulsateLocationRepo> mPulsateLocationRepoProvider,
      Provider<PulsateInboxRepo> mPulsateInboxRepoProvider,
      Provider<PulsateSettingsRepo> mPulsateSettingsRepoProvider,
      Provider<PulsateUserRepo> mPulsateUserRepoProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateAnalyticsRepo> mPulsateAnalyticsRepoProvider,
      Provider<PulsateLogsRepo> mPulsateLogsRepoProvider) {
    this.mPulsateAppDatabaseProvider = mPulsateAppDatabaseProvider;
    this.mPulsateBeaconRepoProvider = mPulsateBeaconRepoProvider;
    this.mPulsateGeofenceRepoProvider = mPulsateGeofenceRepoProvider;
    this.mPulsateLocationRepoProvider = mPulsateLocationRepoProvider;
    this.mPulsateInboxRepoProvider = mPulsateInboxRepoProvider;
    this.mPulsateSettingsRepoProvider = mPulsateSettingsRepoProvider;
    this.mPulsateUserRepoProvider = mPulsateUserRepoProvider;
    this.mPulsateUserUseCasesProvider = mPulsateUserUseCasesProvider;
    this.mPulsateAnalyticsRepoProvider = mPulsateAnalyticsRepoProvider;
    this.mPulsateLogsRepoProvider = mPulsateLogsRepoProvider;
  }

  @Override
  public PulsateRoomManager get() {
    // Each call resolves all ten providers in argument order, from the database to the logs
    // repository, and returns a new PulsateRoomManager. If one provider throws, those after it are
    // not called and no manager is built.
    return newInstance(mPulsateAppDatabaseProvider.get(), mPulsateBeaconRepoProvider.get(), mPulsateGeofenceRepoProvider.get(), mPulsateLocationRepoProvider.get(), mPulsateInboxRepoProvider.get(), mPulsateSettingsRepoProvider.get(), mPulsateUserRepoProvider.get(), mPulsateUserUseCasesProvider.get(), mPulsateAnalyticsRepoProvider.get(), mPulsateLogsRepoProvider.get());
  }

  public static PulsateRoomManager_Factory create(
      Provider<PulsateAppDatabase> mPulsateAppDatabaseProvider,
      Provider<PulsateBeaconRepo> mPulsateBeaconRepoProvider,
      Provider<PulsateGeofenceRepo> mPulsateGeofenceRepoProvider,
      Provider<PulsateLocationRepo> mPulsateLocationRepoProvider,
      Provider<PulsateInboxRepo> mPulsateInboxRepoProvider,
      Provider<PulsateSettingsRepo> mPulsateSettingsRepoProvider,
      Provider<PulsateUserRepo> mPulsateUserRepoProvider,
      Provider<PulsateUserUseCases> mPulsateUserUseCasesProvider,
      Provider<PulsateAnalyticsRepo> mPulsateAnalyticsRepoProvider,
      Provider<PulsateLogsRepo> mPulsateLogsRepoProvider) {
    return new PulsateRoomManager_Factory(mPulsateAppDatabaseProvider, mPulsateBeaconRepoProvider, mPulsateGeofenceRepoProvider, mPulsateLocationRepoProvider, mPulsateInboxRepoProvider, mPulsateSettingsRepoProvider, mPulsateUserRepoProvider, mPulsateUserUseCasesProvider, mPulsateAnalyticsRepoProvider, mPulsateLogsRepoProvider);
  }

  /**
   * Passing objects in directly skips the providers, so any caching or scoping they would apply
   * does not take effect.
   */
  public static PulsateRoomManager newInstance(PulsateAppDatabase mPulsateAppDatabase,
      PulsateBeaconRepo mPulsateBeaconRepo, PulsateGeofenceRepo mPulsateGeofenceRepo,
      PulsateLocationRepo mPulsateLocationRepo, PulsateInboxRepo mPulsateInboxRepo,
      PulsateSettingsRepo mPulsateSettingsRepo, PulsateUserRepo mPulsateUserRepo,
      PulsateUserUseCases mPulsateUserUseCases, PulsateAnalyticsRepo mPulsateAnalyticsRepo,
      PulsateLogsRepo mPulsateLogsRepo) {
    return new PulsateRoomManager(mPulsateAppDatabase, mPulsateBeaconRepo, mPulsateGeofenceRepo, mPulsateLocationRepo, mPulsateInboxRepo, mPulsateSettingsRepo, mPulsateUserRepo, mPulsateUserUseCases, mPulsateAnalyticsRepo, mPulsateLogsRepo);
  }
}

/*
 * Assembles a PulsateLogsRepo from five DAOs: PulsateLogsDao, PulsateGeofenceLogsDao,
 * PulsateBeaconLogsDao, PulsateJobLogsDao and PulsateNewRelicDao. The work is done by the module's
 * providePulsateLogsRepo method. The constructor and create store the module and one provider per
 * DAO without resolving any of them. Each get() call resolves all five providers and passes the
 * results to the static providePulsateLogsRepo, which calls the module and rejects a null repo.
 * Nothing is cached, so every get() call repeats all five lookups and the module call.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;
import com.obvora.internal.data.room.logs.PulsateGeofenceLogsDao;
import com.obvora.internal.data.room.logs.PulsateJobLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsDao;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;
import com.obvora.internal.features.newrelic.data.room.PulsateNewRelicDao;


public final class PulsateDataManagerModule_ProvidePulsateLogsRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateLogsDao> logsDaoProvider;

  private final Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider;

  private final Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider;

  private final Provider<PulsateJobLogsDao> jobLogsDaoProvider;

  private final Provider<PulsateNewRelicDao> newRelicDaoProvider;

  /**
   * Each provider is stored as given, and the parameter order matches the order in which get()
   * later resolves them.
   */
  public PulsateDataManagerModule_ProvidePulsateLogsRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateLogsDao> logsDaoProvider,
      Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider,
      Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider,
      Provider<PulsateJobLogsDao> jobLogsDaoProvider,
      Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    this.module = module;
    this.logsDaoProvider = logsDaoProvider;
    this.geofenceLogsDaoProvider = geofenceLogsDaoProvider;
    this.beaconLogsDaoProvider = beaconLogsDaoProvider;
    this.jobLogsDaoProvider = jobLogsDaoProvider;
    this.newRelicDaoProvider = newRelicDaoProvider;
  }

  @Override
  public PulsateLogsRepo get() {
    // Java evaluates arguments from left to right, so the providers are asked in order: logs,
    // geofence logs, beacon logs, job logs, then the PulsateNewRelicDao provider. If any one of
    // them throws, the providers after it are not called and the module is not reached. For
    // example, if the beacon logs provider fails, the logs and geofence logs providers have
    // already run, but the job logs and PulsateNewRelicDao providers have not.
    return providePulsateLogsRepo(module, logsDaoProvider.get(), geofenceLogsDaoProvider.get(), beaconLogsDaoProvider.get(), jobLogsDaoProvider.get(), newRelicDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLogsRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateLogsDao> logsDaoProvider,
      Provider<PulsateGeofenceLogsDao> geofenceLogsDaoProvider,
      Provider<PulsateBeaconLogsDao> beaconLogsDaoProvider,
      Provider<PulsateJobLogsDao> jobLogsDaoProvider,
      Provider<PulsateNewRelicDao> newRelicDaoProvider) {
    // Same argument order as the constructor. If two providers of the same type are swapped here,
    // the code still compiles but wires the wrong DAO.
    return new PulsateDataManagerModule_ProvidePulsateLogsRepoFactory(module, logsDaoProvider, geofenceLogsDaoProvider, beaconLogsDaoProvider, jobLogsDaoProvider, newRelicDaoProvider);
  }

  public static PulsateLogsRepo providePulsateLogsRepo(PulsateDataManagerModule instance,
      PulsateLogsDao logsDao, PulsateGeofenceLogsDao geofenceLogsDao,
      PulsateBeaconLogsDao beaconLogsDao, PulsateJobLogsDao jobLogsDao,
      PulsateNewRelicDao pulsateNewRelicDao) {
    // A null instance throws a NullPointerException on this call, before the result is checked.
    // The five DAOs go to the module in the same order they were received.
    PulsateLogsRepo repo = instance.providePulsateLogsRepo(logsDao, geofenceLogsDao, beaconLogsDao, jobLogsDao, pulsateNewRelicDao);
    // A null repo from the module becomes a NullPointerException here, on both the get() path and
    // the direct static path.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}

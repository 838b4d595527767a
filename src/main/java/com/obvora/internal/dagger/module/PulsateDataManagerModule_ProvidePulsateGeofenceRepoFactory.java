/*
 * Supplies a PulsateGeofenceRepo by handing a PulsateGeofenceDao to the module's
 * providePulsateGeofenceRepo method. The constructor and create only store the module and the DAO
 * provider. The work happens when get() runs: it pulls a DAO from that provider and passes it
 * through the static providePulsateGeofenceRepo, which turns a null result into an exception.
 * Nothing is cached here, so every get() asks both the provider and the module again.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;


public final class PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateGeofenceDao> geofenceDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateGeofenceDao> geofenceDaoProvider) {
    this.module = module;
    this.geofenceDaoProvider = geofenceDaoProvider;
  }

  @Override
  public PulsateGeofenceRepo get() {
    // The DAO is resolved before the module is called, so an exception from the DAO provider stops
    // the call before any repo is built.
    return providePulsateGeofenceRepo(module, geofenceDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateGeofenceDao> geofenceDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(module, geofenceDaoProvider);
  }

  public static PulsateGeofenceRepo providePulsateGeofenceRepo(PulsateDataManagerModule instance,
      PulsateGeofenceDao geofenceDao) {
    // A null instance throws a NullPointerException here. Direct static callers get the same
    // Preconditions.checkNotNullFromProvides step as get().
    PulsateGeofenceRepo repo = instance.providePulsateGeofenceRepo(geofenceDao);
    // If the module returns null, this throws a NullPointerException instead of returning the null
    // to the dependent.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}

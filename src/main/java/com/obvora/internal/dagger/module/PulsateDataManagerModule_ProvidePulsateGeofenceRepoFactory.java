package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;

import mf.a_2;

public final class PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateGeofenceDao> geofenceDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(
      PulsateDataManagerModule module, a_2<PulsateGeofenceDao> geofenceDaoProvider) {
    this.module = module;
    this.geofenceDaoProvider = geofenceDaoProvider;
  }

  @Override
  public PulsateGeofenceRepo get() {
    return providePulsateGeofenceRepo(module, geofenceDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateGeofenceDao> geofenceDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceRepoFactory(module, geofenceDaoProvider);
  }

  public static PulsateGeofenceRepo providePulsateGeofenceRepo(PulsateDataManagerModule instance,
      PulsateGeofenceDao geofenceDao) {
    // A null instance throws a NullPointerException here. Direct static callers get the same
    // x0_2.m step as get().
    PulsateGeofenceRepo repo = instance.providePulsateGeofenceRepo(geofenceDao);
    x0_2.m(repo);
    return repo;
  }
}

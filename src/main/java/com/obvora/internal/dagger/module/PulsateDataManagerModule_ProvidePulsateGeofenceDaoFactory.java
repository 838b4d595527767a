package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.geofence.PulsateGeofenceDao;

import mf.a_2;

/**
 * Supplies the PulsateGeofenceDao that the module takes from a PulsateAppDatabase.
 */
public final class PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory implements a_2<PulsateGeofenceDao> {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(PulsateDataManagerModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateGeofenceDao get() {
    return providePulsateGeofenceDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateGeofenceDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateGeofenceDao providePulsateGeofenceDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateGeofenceDao dao = instance.providePulsateGeofenceDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}

package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.logs.PulsateBeaconLogsDao;

import mf.a_2;

/**
 * Supplies the PulsateBeaconLogsDao that the module takes from a PulsateAppDatabase.
 */
public final class PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory implements a_2<PulsateBeaconLogsDao> {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconLogsDao get() {
    return providePulsateBeaconLogsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconLogsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconLogsDao providePulsateBeaconLogsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateBeaconLogsDao dao = instance.providePulsateBeaconLogsDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}

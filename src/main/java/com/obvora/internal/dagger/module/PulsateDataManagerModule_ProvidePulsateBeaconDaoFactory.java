package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.beacon.PulsateBeaconDao;

import mf.a_2;

/**
 * Supplies the PulsateBeaconDao that the module takes from a PulsateAppDatabase.
 */
public final class PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory implements a_2<PulsateBeaconDao> {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(PulsateDataManagerModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateBeaconDao get() {
    return providePulsateBeaconDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateBeaconDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateBeaconDao providePulsateBeaconDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateBeaconDao dao = instance.providePulsateBeaconDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}

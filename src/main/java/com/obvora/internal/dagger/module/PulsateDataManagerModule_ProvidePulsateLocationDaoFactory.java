package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.location.PulsateLocationDao;

import mf.a_2;

public final class PulsateDataManagerModule_ProvidePulsateLocationDaoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  /**
   * Arguments are stored without checks, so a null provider only fails, with a
   * NullPointerException, once get() runs.
   */
  public PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(PulsateDataManagerModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateLocationDao get() {
    return providePulsateLocationDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateLocationDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateLocationDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateLocationDao providePulsateLocationDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. The DAO goes through x0_2.m on both the
    // get() and static paths.
    PulsateLocationDao dao = instance.providePulsateLocationDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}

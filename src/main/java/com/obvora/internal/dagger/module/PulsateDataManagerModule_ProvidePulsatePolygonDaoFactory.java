package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.polygon.PulsatePolygonDao;

import mf.a_2;

public final class PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory(PulsateDataManagerModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsatePolygonDao get() {
    return providePulsatePolygonDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsatePolygonDaoFactory(module, appDatabaseProvider);
  }

  public static PulsatePolygonDao providePulsatePolygonDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. The DAO goes through x0_2.m before it is
    // returned.
    PulsatePolygonDao dao = instance.providePulsatePolygonDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}

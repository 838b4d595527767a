package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.inbox.PulsateInboxDao;

import mf.a_2;

public final class PulsateDataManagerModule_ProvidePulsateInboxDaoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateInboxDaoFactory(PulsateDataManagerModule module,
      a_2<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateInboxDao get() {
    return providePulsateInboxDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateInboxDaoFactory create(
      PulsateDataManagerModule module, a_2<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateInboxDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateInboxDao providePulsateInboxDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null module passed in throws a NullPointerException here, before x0_2.m sees anything.
    PulsateInboxDao dao = instance.providePulsateInboxDao(appDatabase);
    x0_2.m(dao);
    return dao;
  }
}

/*
 * Supplies a PulsateInboxDao by passing a PulsateAppDatabase to the module's
 * providePulsateInboxDao method. Construction only stores the module and the database provider.
 * Each get() call fetches a database from that provider and hands both to the static
 * providePulsateInboxDao. Code that already holds a database can call that static method directly,
 * and it gets the same null check on the result.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.inbox.PulsateInboxDao;


public final class PulsateDataManagerModule_ProvidePulsateInboxDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateInboxDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateInboxDao get() {
    // A new database lookup happens on every call, and no DAO is kept between calls.
    return providePulsateInboxDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateInboxDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateInboxDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateInboxDao providePulsateInboxDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null module passed in throws a NullPointerException here, before Preconditions.checkNotNullFromProvides sees anything.
    PulsateInboxDao dao = instance.providePulsateInboxDao(appDatabase);
    // A null DAO from the module becomes a NullPointerException here and never reaches the code
    // that asked for it.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}

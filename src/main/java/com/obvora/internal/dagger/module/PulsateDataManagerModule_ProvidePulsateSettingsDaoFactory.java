/*
 * Supplies a PulsateSettingsDao by giving a PulsateAppDatabase to the module's
 * providePulsateSettingsDao method. Construction stores only the module and the database provider.
 * Each get() call fetches a database from that provider and delegates to the static
 * providePulsateSettingsDao, which calls the module and checks the returned DAO for null.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.settings.PulsateSettingsDao;


public final class PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateSettingsDao get() {
    // The database is looked up first on every call, so a failure in that lookup happens before
    // the module is called. No DAO is cached between calls.
    return providePulsateSettingsDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateSettingsDao providePulsateSettingsDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. The DAO passes through Preconditions.checkNotNullFromProvides on both
    // paths.
    PulsateSettingsDao dao = instance.providePulsateSettingsDao(appDatabase);
    // A null DAO returned by the module stops here with a NullPointerException.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}

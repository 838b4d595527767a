/*
 * Supplies a PulsateUserDao by handing a PulsateAppDatabase to the module's providePulsateUserDao
 * method. The factory stores the module and the database provider at construction. Each get() call
 * fetches a database from that provider and passes it through the static providePulsateUserDao,
 * which calls the module and checks the result before returning it.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.data.room.user.PulsateUserDao;


public final class PulsateDataManagerModule_ProvidePulsateUserDaoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateDataManagerModule_ProvidePulsateUserDaoFactory(PulsateDataManagerModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateUserDao get() {
    // The database provider is asked on every call and the DAO is not cached. An exception from
    // that lookup stops the call before the module runs.
    return providePulsateUserDao(module, appDatabaseProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateUserDaoFactory create(
      PulsateDataManagerModule module, Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateDataManagerModule_ProvidePulsateUserDaoFactory(module, appDatabaseProvider);
  }

  public static PulsateUserDao providePulsateUserDao(PulsateDataManagerModule instance,
      PulsateAppDatabase appDatabase) {
    // A null instance throws a NullPointerException here. Static callers get the same Preconditions.checkNotNullFromProvides step
    // as get().
    PulsateUserDao dao = instance.providePulsateUserDao(appDatabase);
    // A null DAO from the module is turned into a NullPointerException here.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}

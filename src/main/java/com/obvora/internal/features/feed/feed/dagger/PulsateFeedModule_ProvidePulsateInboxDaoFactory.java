/*
 * Supplies a PulsateFeedDao through PulsateFeedModule from the app database. get takes a
 * PulsateAppDatabase from the stored provider and passes it, with the module, to the static
 * providePulsateInboxDao. That method asks the module for the DAO and rejects a null result.
 * create only wraps the module and provider in a new factory.
 */
package com.obvora.internal.features.feed.feed.dagger;

import dagger.internal.Preconditions;

import com.obvora.internal.data.room.PulsateAppDatabase;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PulsateFeedModule_ProvidePulsateInboxDaoFactory implements Provider {
  private final PulsateFeedModule module;

  private final Provider<PulsateAppDatabase> appDatabaseProvider;

  public PulsateFeedModule_ProvidePulsateInboxDaoFactory(PulsateFeedModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PulsateFeedDao get() {
    // The database provider is asked on every get. Whether the same DAO comes back each time is
    // decided by the module, not by this factory.
    return providePulsateInboxDao(module, appDatabaseProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateInboxDaoFactory create(PulsateFeedModule module,
      Provider<PulsateAppDatabase> appDatabaseProvider) {
    return new PulsateFeedModule_ProvidePulsateInboxDaoFactory(module, appDatabaseProvider);
  }

  /**
   * Static path shared by get and direct callers, so both run Preconditions.checkNotNullFromProvides on the DAO before returning
   * it.
   */
  public static PulsateFeedDao providePulsateInboxDao(PulsateFeedModule instance,
      PulsateAppDatabase appDatabase) {
    PulsateFeedDao dao = instance.providePulsateInboxDao(appDatabase);
    // Throws when the module returns null, so a missing DAO fails here rather than later in a
    // repo.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}

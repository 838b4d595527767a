/*
 * Produces a PulsateInboxRepo from a PulsateInboxDao through the module's providePulsateInboxRepo
 * method. The constructor and create store the module and the DAO provider without calling either
 * one. Each get() call first resolves a DAO from whatever provider was passed in, then delegates
 * to the static providePulsateInboxRepo. That method is the only place where the module is
 * actually invoked.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.inbox.PulsateInboxDao;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;


public final class PulsateDataManagerModule_ProvidePulsateInboxRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateInboxDao> inboxDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateInboxRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateInboxDao> inboxDaoProvider) {
    this.module = module;
    this.inboxDaoProvider = inboxDaoProvider;
  }

  @Override
  public PulsateInboxRepo get() {
    // The result is not kept, so two get() calls mean two DAO lookups and two calls into the
    // module.
    return providePulsateInboxRepo(module, inboxDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateInboxRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateInboxDao> inboxDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateInboxRepoFactory(module, inboxDaoProvider);
  }

  public static PulsateInboxRepo providePulsateInboxRepo(PulsateDataManagerModule instance,
      PulsateInboxDao pulsateInboxDao) {
    // A null instance throws a NullPointerException here. The repo goes through Preconditions.checkNotNullFromProvides on both
    // paths.
    PulsateInboxRepo repo = instance.providePulsateInboxRepo(pulsateInboxDao);
    // A null repo from the module stops here with a NullPointerException and is not passed on.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}

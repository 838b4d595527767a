package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.inbox.PulsateInboxDao;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;

import mf.a_2;

/**
 * Takes the inbox DAO rather than the database, so the repo gets whatever the inbox DAO provider
 * supplies.
 */
public final class PulsateDataManagerModule_ProvidePulsateInboxRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateInboxDao> inboxDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateInboxRepoFactory(
      PulsateDataManagerModule module, a_2<PulsateInboxDao> inboxDaoProvider) {
    this.module = module;
    this.inboxDaoProvider = inboxDaoProvider;
  }

  @Override
  public PulsateInboxRepo get() {
    return providePulsateInboxRepo(module, inboxDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateInboxRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateInboxDao> inboxDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateInboxRepoFactory(module, inboxDaoProvider);
  }

  public static PulsateInboxRepo providePulsateInboxRepo(PulsateDataManagerModule instance,
      PulsateInboxDao pulsateInboxDao) {
    // A null instance throws a NullPointerException here. The repo goes through x0_2.m on both
    // paths.
    PulsateInboxRepo repo = instance.providePulsateInboxRepo(pulsateInboxDao);
    x0_2.m(repo);
    return repo;
  }
}

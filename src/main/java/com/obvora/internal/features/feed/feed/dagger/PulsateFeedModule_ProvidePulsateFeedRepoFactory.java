/*
 * Supplies PulsateFeedRepo through PulsateFeedModule. get draws a PulsateFeedDao from the stored
 * provider and passes it, with the module, to the static providePulsateFeedRepo. That method asks
 * the module to build the repo and checks that the result is not null. create only wraps the
 * module and provider in a new factory.
 */
package com.obvora.internal.features.feed.feed.dagger;

import dagger.internal.Preconditions;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import javax.inject.Provider;

public final class PulsateFeedModule_ProvidePulsateFeedRepoFactory implements Provider {
  private final PulsateFeedModule module;

  private final Provider<PulsateFeedDao> feedDaoProvider;

  public PulsateFeedModule_ProvidePulsateFeedRepoFactory(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    this.module = module;
    this.feedDaoProvider = feedDaoProvider;
  }

  @Override
  public PulsateFeedRepo get() {
    // The DAO provider is queried on every get, so whether the repo is shared depends on the
    // module and provider, not on this factory.
    return providePulsateFeedRepo(module, feedDaoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedRepoFactory create(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedRepoFactory(module, feedDaoProvider);
  }

  /**
   * Static path shared by get and direct callers, so both run Preconditions.checkNotNullFromProvides on the result before
   * returning it.
   */
  public static PulsateFeedRepo providePulsateFeedRepo(PulsateFeedModule instance,
      PulsateFeedDao feedDao) {
    PulsateFeedRepo repo = instance.providePulsateFeedRepo(feedDao);
    // Throws when the module method returns null, so callers never receive a null repo.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}

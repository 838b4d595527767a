package com.obvora.internal.features.feed.feed.dagger;

import androidx.core.view.x0_2;

import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;
import com.obvora.internal.features.feed.feed.data.room.PulsateFeedDao;

import inject.Provider;

/**
 * Provider for PulsateFeedRepo; each get call asks the module again and fetches a fresh DAO from
 * its provider.
 */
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
    return providePulsateFeedRepo(module, feedDaoProvider.get());
  }

  public static PulsateFeedModule_ProvidePulsateFeedRepoFactory create(PulsateFeedModule module,
      Provider<PulsateFeedDao> feedDaoProvider) {
    return new PulsateFeedModule_ProvidePulsateFeedRepoFactory(module, feedDaoProvider);
  }

  /**
   * Static path shared by get and direct callers, so both run x0_2.m on the result before
   * returning it.
   */
  public static PulsateFeedRepo providePulsateFeedRepo(PulsateFeedModule instance,
      PulsateFeedDao feedDao) {
    PulsateFeedRepo repo = instance.providePulsateFeedRepo(feedDao);
    // Runs on every repo the module returns, before it reaches any caller.
    x0_2.m(repo);
    return repo;
  }
}

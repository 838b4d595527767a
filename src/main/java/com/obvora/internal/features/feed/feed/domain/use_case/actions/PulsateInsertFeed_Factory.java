/*
 * Creates PulsateInsertFeed use cases, with the feed and user repositories they need coming from
 * two Providers stored at construction.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import javax.inject.Provider;

public final class PulsateInsertFeed_Factory implements Provider {
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateInsertFeed_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertFeed get() {
    // Each call draws new values from both providers and passes them straight to newInstance, so
    // repeated calls give distinct PulsateInsertFeed objects.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static PulsateInsertFeed_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertFeed_Factory(repoProvider, userRepoProvider);
  }

  public static PulsateInsertFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertFeed(repo, userRepo);
  }
}

/*
 * Builds PulsateGetFeed use cases from a feed repository and a user repository, each fetched from
 * its own Provider.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import javax.inject.Provider;

public final class PulsateGetFeed_Factory implements Provider {
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateGetFeed_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateGetFeed get() {
    // Both providers are asked again on each call, so one factory can yield many PulsateGetFeed
    // objects; whether those objects share repositories depends on the providers.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateGetFeed_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateGetFeed_Factory(repoProvider, userRepoProvider);
  }

  /**
   * The construction step that get() uses, also callable without any providers.
   */
  public static PulsateGetFeed newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateGetFeed(repo, userRepo);
  }
}

/*
 * Produces PulsateInsertMessages use cases, wiring in a feed repository and a user repository
 * obtained from two Providers.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import javax.inject.Provider;

public final class PulsateInsertMessages_Factory implements Provider {
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateInsertMessages_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateInsertMessages get() {
    // Nothing is cached: every get() builds a new PulsateInsertMessages around whatever the two
    // providers return at that moment.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateInsertMessages_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateInsertMessages_Factory(repoProvider, userRepoProvider);
  }

  /**
   * Used by get(), and also open to callers that build the use case by hand with repositories they
   * already have.
   */
  public static PulsateInsertMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateInsertMessages(repo, userRepo);
  }
}

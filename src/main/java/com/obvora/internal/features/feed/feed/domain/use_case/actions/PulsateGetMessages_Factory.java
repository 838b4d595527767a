/*
 * Supplies PulsateGetMessages instances by combining a feed repository and a user repository taken
 * from two Providers.
 */
package com.obvora.internal.features.feed.feed.domain.use_case.actions;

import com.obvora.internal.data.room.user.PulsateUserRepo;
import com.obvora.internal.features.feed.feed.data.PulsateFeedRepo;

import javax.inject.Provider;

public final class PulsateGetMessages_Factory implements Provider {
  private final Provider<PulsateFeedRepo> repoProvider;

  private final Provider<PulsateUserRepo> userRepoProvider;

  public PulsateGetMessages_Factory(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    this.repoProvider = repoProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public PulsateGetMessages get() {
    // The feed repository provider is queried before the user repository provider, and both are
    // queried again on every get(), so no instance is cached here.
    return newInstance(repoProvider.get(), userRepoProvider.get());
  }

  public static PulsateGetMessages_Factory create(Provider<PulsateFeedRepo> repoProvider,
      Provider<PulsateUserRepo> userRepoProvider) {
    return new PulsateGetMessages_Factory(repoProvider, userRepoProvider);
  }

  /**
   * Lets callers that already hold both repositories skip the providers entirely.
   */
  public static PulsateGetMessages newInstance(PulsateFeedRepo repo, PulsateUserRepo userRepo) {
    return new PulsateGetMessages(repo, userRepo);
  }
}

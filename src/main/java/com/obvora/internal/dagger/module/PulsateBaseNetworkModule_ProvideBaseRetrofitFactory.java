package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;


import retrofit2.Retrofit;

public final class PulsateBaseNetworkModule_ProvideBaseRetrofitFactory implements Provider<Retrofit> {
  private final PulsateBaseNetworkModule module;

  public PulsateBaseNetworkModule_ProvideBaseRetrofitFactory(PulsateBaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideBaseRetrofit(module);
  }

  public static PulsateBaseNetworkModule_ProvideBaseRetrofitFactory create(
      PulsateBaseNetworkModule module) {
    return new PulsateBaseNetworkModule_ProvideBaseRetrofitFactory(module);
  }

  /**
   * Only the module is consulted; no other dependency is passed in. The result goes through Preconditions.checkNotNullFromProvides
   * before it is returned.
   */
  public static Retrofit provideBaseRetrofit(PulsateBaseNetworkModule instance) {
    Retrofit retrofit = instance.provideBaseRetrofit();
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}

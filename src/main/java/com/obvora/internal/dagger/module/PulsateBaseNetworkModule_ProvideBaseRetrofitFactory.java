package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import mf.a_2;

import retrofit2.Retrofit;

public final class PulsateBaseNetworkModule_ProvideBaseRetrofitFactory implements a_2<Retrofit> {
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
   * Only the module is consulted; no other dependency is passed in. The result goes through x0_2.m
   * before it is returned.
   */
  public static Retrofit provideBaseRetrofit(PulsateBaseNetworkModule instance) {
    Retrofit retrofit = instance.provideBaseRetrofit();
    x0_2.m(retrofit);
    return retrofit;
  }
}

package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import java.util.List;

import mf.a_2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class PulsateBaseNetworkModule_ProvideBaseClientFactory implements a_2<OkHttpClient> {
  private final PulsateBaseNetworkModule module;

  private final a_2<List<Interceptor>> interceptorsProvider;

  public PulsateBaseNetworkModule_ProvideBaseClientFactory(PulsateBaseNetworkModule module,
      a_2<List<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideBaseClient(module, interceptorsProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvideBaseClientFactory create(
      PulsateBaseNetworkModule module,
      a_2<List<Interceptor>> interceptorsProvider) {
    return new PulsateBaseNetworkModule_ProvideBaseClientFactory(module, interceptorsProvider);
  }

  public static OkHttpClient provideBaseClient(PulsateBaseNetworkModule instance,
      List<Interceptor> interceptors) {
    OkHttpClient client = instance.provideBaseClient(interceptors);
    x0_2.m(client);
    return client;
  }
}

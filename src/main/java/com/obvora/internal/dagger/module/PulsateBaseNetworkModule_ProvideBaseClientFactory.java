/*
 * Provider for the base OkHttpClient. On each get() it fetches the interceptor list from its
 * Provider and asks PulsateBaseNetworkModule to build the client from that list. The module's
 * result is checked for null before it is returned, and no client is kept between calls.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class PulsateBaseNetworkModule_ProvideBaseClientFactory implements Provider<OkHttpClient> {
  private final PulsateBaseNetworkModule module;

  private final Provider<List<Interceptor>> interceptorsProvider;

  public PulsateBaseNetworkModule_ProvideBaseClientFactory(PulsateBaseNetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider) {
    this.module = module;
    this.interceptorsProvider = interceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor list is fetched before the module runs, so a failure in that Provider means
    // provideBaseClient is never reached.
    return provideBaseClient(module, interceptorsProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvideBaseClientFactory create(
      PulsateBaseNetworkModule module,
      Provider<List<Interceptor>> interceptorsProvider) {
    return new PulsateBaseNetworkModule_ProvideBaseClientFactory(module, interceptorsProvider);
  }

  public static OkHttpClient provideBaseClient(PulsateBaseNetworkModule instance,
      List<Interceptor> interceptors) {
    OkHttpClient client = instance.provideBaseClient(interceptors);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}

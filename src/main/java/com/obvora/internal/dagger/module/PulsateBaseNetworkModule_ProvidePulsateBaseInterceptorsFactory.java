/*
 * Provider for the list of base OkHttp interceptors. On each get() it fetches the Application and
 * a PulsateRequestInterceptor from their Providers. It passes both, with the fixed module, to
 * providePulsateBaseInterceptors, whose result must not be null. Its type, Provider of List of
 * Interceptor, is the one the base client factory takes as interceptorsProvider.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.network.PulsateRequestInterceptor;

import java.util.List;


import okhttp3.Interceptor;

public final class PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory implements Provider<List<Interceptor>> {
  private final PulsateBaseNetworkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<PulsateRequestInterceptor> pulsateRequestInterceptorProvider;

  public PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory(
      PulsateBaseNetworkModule module, Provider<Application> applicationProvider,
      Provider<PulsateRequestInterceptor> pulsateRequestInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.pulsateRequestInterceptorProvider = pulsateRequestInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Both inputs are fetched on every call, the Application first. Unless its Provider source reuses
    // one, a different request interceptor may reach the module each time.
    return providePulsateBaseInterceptors(module, applicationProvider.get(), pulsateRequestInterceptorProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory create(
      PulsateBaseNetworkModule module, Provider<Application> applicationProvider,
      Provider<PulsateRequestInterceptor> pulsateRequestInterceptorProvider) {
    // Equivalent to the constructor; no Provider is called until get().
    return new PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory(module, applicationProvider, pulsateRequestInterceptorProvider);
  }

  public static List<Interceptor> providePulsateBaseInterceptors(
      PulsateBaseNetworkModule instance, Application application,
      PulsateRequestInterceptor pulsateRequestInterceptor) {
    List<Interceptor> interceptors = instance.providePulsateBaseInterceptors(application, pulsateRequestInterceptor);
    // A null list from the module throws NullPointerException here instead of being returned to
    // the caller.
    Preconditions.checkNotNullFromProvides(interceptors);
    return interceptors;
  }
}

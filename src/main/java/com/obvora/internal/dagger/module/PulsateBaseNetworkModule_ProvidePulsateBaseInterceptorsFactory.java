package com.obvora.internal.dagger.module;

import android.app.Application;

import androidx.core.view.x0_2;

import com.obvora.internal.data.network.PulsateRequestInterceptor;

import java.util.List;

import mf.a_2;

import okhttp3.Interceptor;

/**
 * Supplies a List<Interceptor> that the module builds from the Application and a
 * PulsateRequestInterceptor.
 */
public final class PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory implements a_2<List<Interceptor>> {
  private final PulsateBaseNetworkModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<PulsateRequestInterceptor> pulsateRequestInterceptorProvider;

  public PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory(
      PulsateBaseNetworkModule module, a_2<Application> applicationProvider,
      a_2<PulsateRequestInterceptor> pulsateRequestInterceptorProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.pulsateRequestInterceptorProvider = pulsateRequestInterceptorProvider;
  }

  @Override
  public List<Interceptor> get() {
    // Both inputs are fetched on every call, the Application first. Unless its a_2 source reuses
    // one, a different request interceptor may reach the module each time.
    return providePulsateBaseInterceptors(module, applicationProvider.get(), pulsateRequestInterceptorProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory create(
      PulsateBaseNetworkModule module, a_2<Application> applicationProvider,
      a_2<PulsateRequestInterceptor> pulsateRequestInterceptorProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateBaseInterceptorsFactory(module, applicationProvider, pulsateRequestInterceptorProvider);
  }

  public static List<Interceptor> providePulsateBaseInterceptors(
      PulsateBaseNetworkModule instance, Application application,
      PulsateRequestInterceptor pulsateRequestInterceptor) {
    List<Interceptor> interceptors = instance.providePulsateBaseInterceptors(application, pulsateRequestInterceptor);
    x0_2.m(interceptors);
    return interceptors;
  }
}

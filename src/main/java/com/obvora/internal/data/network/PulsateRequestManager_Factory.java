/*
 * Builds PulsateRequestManager objects from three providers, for the Application, an OkHttpClient
 * and a PulsateRequestInterceptor. get() resolves all three on each call and passes them to
 * newInstance, which runs the PulsateRequestManager constructor; create only wraps the factory
 * constructor.
 */
package com.obvora.internal.data.network;

import android.app.Application;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PulsateRequestManager_Factory implements Provider<PulsateRequestManager> {
  private final Provider<Application> mApplicationProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<PulsateRequestInterceptor> mInterceptorProvider;

  public PulsateRequestManager_Factory(Provider<Application> mApplicationProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<PulsateRequestInterceptor> mInterceptorProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.mInterceptorProvider = mInterceptorProvider;
  }

  @Override
  public PulsateRequestManager get() {
    // Each call returns a new PulsateRequestManager, and managers share one OkHttpClient only if
    // the client provider keeps returning the same instance.
    return newInstance(mApplicationProvider.get(), mOkHttpClientProvider.get(), mInterceptorProvider.get());
  }

  public static PulsateRequestManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<PulsateRequestInterceptor> mInterceptorProvider) {
    return new PulsateRequestManager_Factory(mApplicationProvider, mOkHttpClientProvider, mInterceptorProvider);
  }

  /**
   * Lets code that already holds the three objects build a manager directly, skipping any caching
   * the providers would apply.
   */
  public static PulsateRequestManager newInstance(Application mApplication, OkHttpClient mOkHttpClient,
      PulsateRequestInterceptor mInterceptor) {
    return new PulsateRequestManager(mApplication, mOkHttpClient, mInterceptor);
  }
}

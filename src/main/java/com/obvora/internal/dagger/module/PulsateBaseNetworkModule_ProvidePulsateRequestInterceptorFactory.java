/*
 * Provider for PulsateRequestInterceptor. Each get() fetches a PulsateRoomManager and a
 * PulsateUtils from their Providers and asks PulsateBaseNetworkModule to build the interceptor
 * from them. Its output type is the one the base-interceptors factory asks for through its
 * pulsateRequestInterceptorProvider. No instance is cached in this class.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.network.PulsateRequestInterceptor;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.util.PulsateUtils;


public final class PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory implements Provider<PulsateRequestInterceptor> {
  private final PulsateBaseNetworkModule module;

  private final Provider<PulsateRoomManager> pulsateRoomManagerProvider;

  private final Provider<PulsateUtils> pulsateUtilsProvider;

  public PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory(
      PulsateBaseNetworkModule module, Provider<PulsateRoomManager> pulsateRoomManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider) {
    this.module = module;
    this.pulsateRoomManagerProvider = pulsateRoomManagerProvider;
    this.pulsateUtilsProvider = pulsateUtilsProvider;
  }

  @Override
  public PulsateRequestInterceptor get() {
    // The room manager is fetched before utils. If either Provider throws, the module is not
    // called and no interceptor is built.
    return providePulsateRequestInterceptor(module, pulsateRoomManagerProvider.get(), pulsateUtilsProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory create(
      PulsateBaseNetworkModule module, Provider<PulsateRoomManager> pulsateRoomManagerProvider,
      Provider<PulsateUtils> pulsateUtilsProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory(module, pulsateRoomManagerProvider, pulsateUtilsProvider);
  }

  public static PulsateRequestInterceptor providePulsateRequestInterceptor(
      PulsateBaseNetworkModule instance, PulsateRoomManager pulsateRoomManager,
      PulsateUtils pulsateUtils) {
    PulsateRequestInterceptor interceptor = instance.providePulsateRequestInterceptor(pulsateRoomManager, pulsateUtils);
    // Throws NullPointerException if the module returned null, so callers never receive a null
    // interceptor from this path.
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }
}

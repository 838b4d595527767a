package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.network.PulsateRequestInterceptor;
import com.obvora.internal.data.room.PulsateRoomManager;
import com.obvora.internal.util.PulsateUtils;

import mf.a_2;

/**
 * Supplies the PulsateRequestInterceptor that the module builds from a PulsateRoomManager and
 * PulsateUtils.
 */
public final class PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory implements a_2<PulsateRequestInterceptor> {
  private final PulsateBaseNetworkModule module;

  private final a_2<PulsateRoomManager> pulsateRoomManagerProvider;

  private final a_2<PulsateUtils> pulsateUtilsProvider;

  public PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory(
      PulsateBaseNetworkModule module, a_2<PulsateRoomManager> pulsateRoomManagerProvider,
      a_2<PulsateUtils> pulsateUtilsProvider) {
    this.module = module;
    this.pulsateRoomManagerProvider = pulsateRoomManagerProvider;
    this.pulsateUtilsProvider = pulsateUtilsProvider;
  }

  @Override
  public PulsateRequestInterceptor get() {
    // The room manager is fetched before the utils. Every call asks both sources and the module
    // again; nothing is kept here.
    return providePulsateRequestInterceptor(module, pulsateRoomManagerProvider.get(), pulsateUtilsProvider.get());
  }

  public static PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory create(
      PulsateBaseNetworkModule module, a_2<PulsateRoomManager> pulsateRoomManagerProvider,
      a_2<PulsateUtils> pulsateUtilsProvider) {
    return new PulsateBaseNetworkModule_ProvidePulsateRequestInterceptorFactory(module, pulsateRoomManagerProvider, pulsateUtilsProvider);
  }

  public static PulsateRequestInterceptor providePulsateRequestInterceptor(
      PulsateBaseNetworkModule instance, PulsateRoomManager pulsateRoomManager,
      PulsateUtils pulsateUtils) {
    PulsateRequestInterceptor interceptor = instance.providePulsateRequestInterceptor(pulsateRoomManager, pulsateUtils);
    x0_2.m(interceptor);
    return interceptor;
  }
}

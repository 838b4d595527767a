package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.google.gson.Gson;

import mf.a_2;

public final class PulsateBaseNetworkModule_ProvideGsonFactory implements a_2<Gson> {
  private final PulsateBaseNetworkModule module;

  public PulsateBaseNetworkModule_ProvideGsonFactory(PulsateBaseNetworkModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static PulsateBaseNetworkModule_ProvideGsonFactory create(PulsateBaseNetworkModule module) {
    return new PulsateBaseNetworkModule_ProvideGsonFactory(module);
  }

  /**
   * Takes no injected inputs. The module's result goes through x0_2.m before it is returned, on
   * every get().
   */
  public static Gson provideGson(PulsateBaseNetworkModule instance) {
    Gson gson = instance.provideGson();
    x0_2.m(gson);
    return gson;
  }
}

/*
 * Provider that hands out the Gson object made by PulsateBaseNetworkModule.provideGson. It asks
 * the module on every get() instead of holding on to a result.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.gson.Gson;


public final class PulsateBaseNetworkModule_ProvideGsonFactory implements Provider<Gson> {
  /**
   * The only state. It is set once and never replaced, so every get() consults the same module.
   */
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
   * Takes no injected inputs. The module's result goes through Preconditions.checkNotNullFromProvides before it is returned, on
   * every get().
   */
  public static Gson provideGson(PulsateBaseNetworkModule instance) {
    Gson gson = instance.provideGson();
    Preconditions.checkNotNullFromProvides(gson);
    return gson;
  }
}

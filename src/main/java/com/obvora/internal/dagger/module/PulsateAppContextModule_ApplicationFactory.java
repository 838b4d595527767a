/*
 * Wraps PulsateAppContextModule.application() as a Provider. The module is fixed at construction
 * and asked again on each get(), with no caching in this class. create and the constructor are
 * equivalent.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class PulsateAppContextModule_ApplicationFactory implements Provider<Application> {
  /**
   * Set once. A null module makes every get() throw NullPointerException when application() is
   * called on it.
   */
  private final PulsateAppContextModule module;

  public PulsateAppContextModule_ApplicationFactory(PulsateAppContextModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return application(module);
  }

  public static PulsateAppContextModule_ApplicationFactory create(PulsateAppContextModule module) {
    return new PulsateAppContextModule_ApplicationFactory(module);
  }

  /**
   * The module's application() result is passed to Preconditions.checkNotNullFromProvides before it is returned. get() repeats
   * this on every call.
   */
  public static Application application(PulsateAppContextModule instance) {
    Application application = instance.application();
    Preconditions.checkNotNullFromProvides(application);
    return application;
  }
}

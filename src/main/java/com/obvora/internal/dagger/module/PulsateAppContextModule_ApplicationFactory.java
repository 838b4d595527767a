package com.obvora.internal.dagger.module;

import android.app.Application;

import androidx.core.view.x0_2;

import mf.a_2;

public final class PulsateAppContextModule_ApplicationFactory implements a_2<Application> {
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
   * The module's application() result is passed to x0_2.m before it is returned. get() repeats
   * this on every call.
   */
  public static Application application(PulsateAppContextModule instance) {
    Application application = instance.application();
    x0_2.m(application);
    return application;
  }
}

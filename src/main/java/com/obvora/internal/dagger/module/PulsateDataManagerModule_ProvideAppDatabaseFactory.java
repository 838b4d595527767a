package com.obvora.internal.dagger.module;

import android.app.Application;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.PulsateAppDatabase;

import mf.a_2;

/**
 * Supplies the PulsateAppDatabase that the module builds from the Application.
 */
public final class PulsateDataManagerModule_ProvideAppDatabaseFactory implements a_2<PulsateAppDatabase> {
  private final PulsateDataManagerModule module;

  private final a_2<Application> applicationProvider;

  public PulsateDataManagerModule_ProvideAppDatabaseFactory(PulsateDataManagerModule module,
      a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PulsateAppDatabase get() {
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static PulsateDataManagerModule_ProvideAppDatabaseFactory create(
      PulsateDataManagerModule module, a_2<Application> applicationProvider) {
    return new PulsateDataManagerModule_ProvideAppDatabaseFactory(module, applicationProvider);
  }

  public static PulsateAppDatabase provideAppDatabase(PulsateDataManagerModule instance,
      Application application) {
    PulsateAppDatabase database = instance.provideAppDatabase(application);
    x0_2.m(database);
    return database;
  }
}

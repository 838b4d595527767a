/*
 * Provider for PulsateAppDatabase. Each get() fetches the Application and passes it to
 * PulsateDataManagerModule.provideAppDatabase, then checks the result for null. Nothing is stored
 * between calls, so whether the same database comes back depends on the module or on whatever
 * wraps this Provider.
 */
package com.obvora.internal.dagger.module;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.PulsateAppDatabase;


public final class PulsateDataManagerModule_ProvideAppDatabaseFactory implements Provider<PulsateAppDatabase> {
  private final PulsateDataManagerModule module;

  private final Provider<Application> applicationProvider;

  public PulsateDataManagerModule_ProvideAppDatabaseFactory(PulsateDataManagerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PulsateAppDatabase get() {
    // The DAO factories in this package take a Provider of this same type and call it once on each
    // of their own get() calls.
    return provideAppDatabase(module, applicationProvider.get());
  }

  public static PulsateDataManagerModule_ProvideAppDatabaseFactory create(
      PulsateDataManagerModule module, Provider<Application> applicationProvider) {
    return new PulsateDataManagerModule_ProvideAppDatabaseFactory(module, applicationProvider);
  }

  public static PulsateAppDatabase provideAppDatabase(PulsateDataManagerModule instance,
      Application application) {
    PulsateAppDatabase database = instance.provideAppDatabase(application);
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}

/*
 * Produces a PulsateSettingsRepo from a PulsateSettingsDao by calling the module's
 * providePulsateSettingsRepo method. The constructor and create keep the module and the DAO
 * provider without resolving anything. Each get() call resolves a DAO from the provider and passes
 * it to the static providePulsateSettingsRepo. That method calls the module and rejects a null
 * repo.
 */
package com.obvora.internal.dagger.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.obvora.internal.data.room.settings.PulsateSettingsDao;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;


public final class PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory implements Provider {
  private final PulsateDataManagerModule module;

  private final Provider<PulsateSettingsDao> settingsDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(
      PulsateDataManagerModule module, Provider<PulsateSettingsDao> settingsDaoProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public PulsateSettingsRepo get() {
    // The DAO is resolved again on every call and the module is called again, because no repo is
    // held between calls.
    return providePulsateSettingsRepo(module, settingsDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory create(
      PulsateDataManagerModule module, Provider<PulsateSettingsDao> settingsDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(module, settingsDaoProvider);
  }

  public static PulsateSettingsRepo providePulsateSettingsRepo(PulsateDataManagerModule instance,
      PulsateSettingsDao pulsateSettingsDao) {
    // A null instance throws a NullPointerException here, before Preconditions.checkNotNullFromProvides.
    PulsateSettingsRepo repo = instance.providePulsateSettingsRepo(pulsateSettingsDao);
    // A null repo from the module becomes a NullPointerException here and is never returned.
    Preconditions.checkNotNullFromProvides(repo);
    return repo;
  }
}

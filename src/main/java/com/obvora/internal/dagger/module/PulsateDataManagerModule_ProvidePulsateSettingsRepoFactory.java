package com.obvora.internal.dagger.module;

import androidx.core.view.x0_2;

import com.obvora.internal.data.room.settings.PulsateSettingsDao;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;

import mf.a_2;

/**
 * Builds the settings repo from the settings DAO provider, so any scoping of that DAO carries over
 * to what the repo receives.
 */
public final class PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory implements a_2 {
  private final PulsateDataManagerModule module;

  private final a_2<PulsateSettingsDao> settingsDaoProvider;

  public PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(
      PulsateDataManagerModule module, a_2<PulsateSettingsDao> settingsDaoProvider) {
    this.module = module;
    this.settingsDaoProvider = settingsDaoProvider;
  }

  @Override
  public PulsateSettingsRepo get() {
    return providePulsateSettingsRepo(module, settingsDaoProvider.get());
  }

  public static PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory create(
      PulsateDataManagerModule module, a_2<PulsateSettingsDao> settingsDaoProvider) {
    return new PulsateDataManagerModule_ProvidePulsateSettingsRepoFactory(module, settingsDaoProvider);
  }

  public static PulsateSettingsRepo providePulsateSettingsRepo(PulsateDataManagerModule instance,
      PulsateSettingsDao pulsateSettingsDao) {
    // A null instance throws a NullPointerException here, before x0_2.m.
    PulsateSettingsRepo repo = instance.providePulsateSettingsRepo(pulsateSettingsDao);
    x0_2.m(repo);
    return repo;
  }
}

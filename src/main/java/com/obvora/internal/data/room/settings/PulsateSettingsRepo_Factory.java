/*
 * Supplies PulsateSettingsRepo instances to a javax.inject dependency graph by pulling a
 * PulsateSettingsDao from the wrapped provider and passing it to the repository constructor.
 */
package com.obvora.internal.data.room.settings;

import javax.inject.Provider;

public final class PulsateSettingsRepo_Factory implements Provider<PulsateSettingsRepo> {
  private final Provider<PulsateSettingsDao> mPulsateSettingsDaoProvider;

  public PulsateSettingsRepo_Factory(Provider<PulsateSettingsDao> mPulsateSettingsDaoProvider) {
    this.mPulsateSettingsDaoProvider = mPulsateSettingsDaoProvider;
  }

  @Override
  public PulsateSettingsRepo get() {
    // Asks the provider for a DAO on every call and builds a new repository each time; whether the
    // DAO is shared depends on how the provider is scoped.
    return newInstance(mPulsateSettingsDaoProvider.get());
  }

  /**
   * Static entry point that wraps the given DAO provider.
   */
  public static PulsateSettingsRepo_Factory create(
      Provider<PulsateSettingsDao> mPulsateSettingsDaoProvider) {
    return new PulsateSettingsRepo_Factory(mPulsateSettingsDaoProvider);
  }

  /**
   * Builds a repository directly from an already-resolved DAO, without going through a provider.
   */
  public static PulsateSettingsRepo newInstance(PulsateSettingsDao mPulsateSettingsDao) {
    return new PulsateSettingsRepo(mPulsateSettingsDao);
  }
}

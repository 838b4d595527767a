/*
 * Builds PulsateDebugManager objects from five injected dependencies: the Application, the debug
 * data manager, the network request manager, the data manager and the settings use cases. The
 * constructor only stores the five providers and resolves nothing. Values are pulled only when get
 * runs, and they then flow through newInstance into the PulsateDebugManager constructor. So how
 * long each dependency lives is decided by its own provider, not by this factory, and a new
 * PulsateDebugManager comes back from every get.
 */
package com.obvora.internal.features.debug;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.data.network.PulsateRequestManager;
import com.obvora.internal.features.settings.use_case.PulsateSettingsUseCases;

import javax.inject.Provider;

public final class PulsateDebugManager_Factory implements Provider<PulsateDebugManager> {
  /**
   * Each field holds a provider rather than a value, so the dependency is resolved at get time and
   * not at construction.
   */
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider;

  private final Provider<PulsateRequestManager> mPulsateRequestManagerProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  private final Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider;

  public PulsateDebugManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDebugDataManagerProvider = mPulsateDebugDataManagerProvider;
    this.mPulsateRequestManagerProvider = mPulsateRequestManagerProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
    this.mPulsateSettingsUseCasesProvider = mPulsateSettingsUseCasesProvider;
  }

  @Override
  public PulsateDebugManager get() {
    // The five providers are queried left to right in parameter order on every call. If any of
    // them throws, no PulsateDebugManager is built, and the providers already queried have still
    // been asked for their values.
    return newInstance(mApplicationProvider.get(), mPulsateDebugDataManagerProvider.get(), mPulsateRequestManagerProvider.get(), mPulsateDataManagerProvider.get(), mPulsateSettingsUseCasesProvider.get());
  }

  /**
   * Static entry point that mirrors the constructor, for callers that build the factory from five
   * providers.
   */
  public static PulsateDebugManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateDebugDataManager> mPulsateDebugDataManagerProvider,
      Provider<PulsateRequestManager> mPulsateRequestManagerProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider,
      Provider<PulsateSettingsUseCases> mPulsateSettingsUseCasesProvider) {
    return new PulsateDebugManager_Factory(mApplicationProvider, mPulsateDebugDataManagerProvider, mPulsateRequestManagerProvider, mPulsateDataManagerProvider, mPulsateSettingsUseCasesProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all five dependencies. They are passed to
   * the PulsateDebugManager constructor in the same order they are received here.
   */
  public static PulsateDebugManager newInstance(Application mApplication,
      PulsateDebugDataManager mPulsateDebugDataManager,
      PulsateRequestManager mPulsateRequestManager, PulsateDataManager mPulsateDataManager,
      PulsateSettingsUseCases mPulsateSettingsUseCases) {
    return new PulsateDebugManager(mApplication, mPulsateDebugDataManager, mPulsateRequestManager, mPulsateDataManager, mPulsateSettingsUseCases);
  }
}

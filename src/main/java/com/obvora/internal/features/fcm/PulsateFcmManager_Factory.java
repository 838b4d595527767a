/*
 * Builds PulsateFcmManager objects for dependency injection. get pulls one PulsateDataManager and
 * one PulsateUserUseCases from the stored providers, then hands them to newInstance, which calls
 * the constructor. create wraps two providers in a new factory. newInstance also serves callers
 * that already hold both dependencies.
 */
package com.obvora.internal.features.fcm;

import com.obvora.internal.data.PulsateDataManager;
import com.obvora.internal.features.user.use_case.PulsateUserUseCases;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class PulsateFcmManager_Factory implements Provider {
  private final Provider<PulsateDataManager> pulsateDataManagerProvider;

  private final Provider<PulsateUserUseCases> pulsateUserUseCasesProvider;

  public PulsateFcmManager_Factory(Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    this.pulsateDataManagerProvider = pulsateDataManagerProvider;
    this.pulsateUserUseCasesProvider = pulsateUserUseCasesProvider;
  }

  @Override
  public PulsateFcmManager get() {
    // Each call asks both providers again and builds a new manager. Nothing is cached here, so any
    // reuse depends on what the providers return.
    return newInstance(pulsateDataManagerProvider.get(), pulsateUserUseCasesProvider.get());
  }

  public static PulsateFcmManager_Factory create(
      Provider<PulsateDataManager> pulsateDataManagerProvider,
      Provider<PulsateUserUseCases> pulsateUserUseCasesProvider) {
    return new PulsateFcmManager_Factory(pulsateDataManagerProvider, pulsateUserUseCasesProvider);
  }

  public static PulsateFcmManager newInstance(PulsateDataManager pulsateDataManager,
      PulsateUserUseCases pulsateUserUseCases) {
    return new PulsateFcmManager(pulsateDataManager, pulsateUserUseCases);
  }
}

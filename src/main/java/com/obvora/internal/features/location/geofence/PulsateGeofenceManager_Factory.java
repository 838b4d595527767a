/*
 * Creates PulsateGeofenceManager objects from the Application and the PulsateDataManager, each
 * held behind a Provider. get() resolves both providers and delegates to newInstance, and create()
 * is a static alias for the constructor.
 */
package com.obvora.internal.features.location.geofence;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;

import javax.inject.Provider;

public final class PulsateGeofenceManager_Factory implements Provider {
  private final Provider<Application> mApplicationProvider;

  private final Provider<PulsateDataManager> mPulsateDataManagerProvider;

  public PulsateGeofenceManager_Factory(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
  }

  @Override
  public PulsateGeofenceManager get() {
    // Both providers are read on every call and the result is never stored, so any single-instance
    // behaviour must come from whatever wraps this factory.
    return newInstance(mApplicationProvider.get(), mPulsateDataManagerProvider.get());
  }

  public static PulsateGeofenceManager_Factory create(Provider<Application> mApplicationProvider,
      Provider<PulsateDataManager> mPulsateDataManagerProvider) {
    return new PulsateGeofenceManager_Factory(mApplicationProvider, mPulsateDataManagerProvider);
  }

  public static PulsateGeofenceManager newInstance(Application application,
      PulsateDataManager mPulsateDataManager) {
    return new PulsateGeofenceManager(application, mPulsateDataManager);
  }
}

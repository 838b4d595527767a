package com.obvora.internal.features.location.geofence;

import android.app.Application;

import com.obvora.internal.data.PulsateDataManager;

import mf.a_2;

/**
 * Each get() constructs a new PulsateGeofenceManager, and create() likewise returns a new factory
 * on every call.
 */
public final class PulsateGeofenceManager_Factory implements a_2 {
  private final a_2<Application> mApplicationProvider;

  private final a_2<PulsateDataManager> mPulsateDataManagerProvider;

  public PulsateGeofenceManager_Factory(a_2<Application> mApplicationProvider,
      a_2<PulsateDataManager> mPulsateDataManagerProvider) {
    this.mApplicationProvider = mApplicationProvider;
    this.mPulsateDataManagerProvider = mPulsateDataManagerProvider;
  }

  @Override
  public PulsateGeofenceManager get() {
    // The Application provider is resolved before the data manager provider, on every call.
    return newInstance(mApplicationProvider.get(), mPulsateDataManagerProvider.get());
  }

  public static PulsateGeofenceManager_Factory create(a_2<Application> mApplicationProvider,
      a_2<PulsateDataManager> mPulsateDataManagerProvider) {
    return new PulsateGeofenceManager_Factory(mApplicationProvider, mPulsateDataManagerProvider);
  }

  public static PulsateGeofenceManager newInstance(Application application,
      PulsateDataManager mPulsateDataManager) {
    return new PulsateGeofenceManager(application, mPulsateDataManager);
  }
}

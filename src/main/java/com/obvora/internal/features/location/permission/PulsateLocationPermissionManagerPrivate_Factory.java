/*
 * Factory for PulsateLocationPermissionManagerPrivate with no dependencies: the factory itself is
 * one shared object, yet get() builds a new manager each time.
 */
package com.obvora.internal.features.location.permission;

public final class PulsateLocationPermissionManagerPrivate_Factory implements javax.inject.Provider {
  @Override
  public PulsateLocationPermissionManagerPrivate get() {
    return newInstance();
  }

  public static PulsateLocationPermissionManagerPrivate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulsateLocationPermissionManagerPrivate newInstance() {
    return new PulsateLocationPermissionManagerPrivate();
  }

  /**
   * Holder idiom: INSTANCE is created when create() first touches this class, and JVM class
   * initialization makes that happen only once.
   */
  public static final class InstanceHolder {
    private static final PulsateLocationPermissionManagerPrivate_Factory INSTANCE = new PulsateLocationPermissionManagerPrivate_Factory();

    private InstanceHolder() {
    }
  }
}

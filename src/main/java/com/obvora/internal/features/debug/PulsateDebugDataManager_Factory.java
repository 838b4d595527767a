/*
 * Supplies PulsateDebugDataManager objects, which need no dependencies. Each get or newInstance
 * call builds a new one.
 */
package com.obvora.internal.features.debug;

import javax.inject.Provider;

public final class PulsateDebugDataManager_Factory implements Provider<PulsateDebugDataManager> {
  @Override
  public PulsateDebugDataManager get() {
    return newInstance();
  }

  /**
   * Always returns the single factory kept in InstanceHolder rather than allocating a new one.
   */
  public static PulsateDebugDataManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PulsateDebugDataManager newInstance() {
    return new PulsateDebugDataManager();
  }

  /**
   * The JVM initializes this nested class only when INSTANCE is first read, so the shared factory
   * is created lazily and at most once without explicit locking.
   */
  public static final class InstanceHolder {
    private static final PulsateDebugDataManager_Factory INSTANCE = new PulsateDebugDataManager_Factory();

    private InstanceHolder() {}
  }
}

/*
 * Supplies, through the Provider interface, a Clock whose time is System.currentTimeMillis(). Each
 * get() returns a new clock, and InstanceHolder keeps one shared provider.
 */
package time;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Provides the wall clock: milliseconds since the epoch.
 */
public final class WallClockProvider implements Provider<Clock> {

    @Override
    public Clock get() {
        return new Clock() {
            @Override
            public long getTime() {
                return System.currentTimeMillis();
            }
        };
    }

    public static final class InstanceHolder {
        public static final WallClockProvider INSTANCE = new WallClockProvider();

        private InstanceHolder() {
        }
    }
}

package time;

import android.os.SystemClock;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Provides the clock of milliseconds since boot (counting deep sleep), for scheduling delays.
 */
public final class UptimeClockProvider implements Provider<Clock> {

    @Override
    public Clock get() {
        return new Clock() {
            @Override
            public long getTime() {
                return SystemClock.elapsedRealtime();
            }
        };
    }

    public static final class InstanceHolder {
        public static final UptimeClockProvider INSTANCE = new UptimeClockProvider();

        private InstanceHolder() {
        }
    }
}

package measurement;

import android.content.Context;

import com.adobe.adms.measurement.ADMS_MeasurementBase;

/**
 * Holds the app's Adobe measurement instance and its tracking switch. {@link #initialize}
 * creates the instance once; the splash screen then sets its report suite, server and
 * variables.
 */
public final class AdobeTracking {

    /** Guarded by itself: tracking sends only while {@code enabled}. */
    public static final TrackingState trackingState = new TrackingState();

    private static Context appContext;

    private AdobeTracking() {
    }

    public static synchronized void initialize(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (Holder.measurementBase == null) {
            Holder.measurementBase = new ADMS_MeasurementBase();
        }
    }

    public static final class Holder {
        /** Set by {@link AdobeTracking#initialize}. */
        public static ADMS_MeasurementBase measurementBase;

        private Holder() {
        }
    }

    public static final class TrackingState {
        public boolean enabled;
    }
}

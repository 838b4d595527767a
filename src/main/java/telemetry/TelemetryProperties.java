package telemetry;

import java.util.HashMap;

/**
 * Custom properties that tag the telemetry reports, at most {@link #MAX_PROPERTIES} of them.
 */
public final class TelemetryProperties {

    public static final int MAX_PROPERTIES = 60;

    public final HashMap<String, String> values = new HashMap<>();

    /** True while the properties are within the reporting limit. */
    public synchronized boolean isValid() {
        return values.size() <= MAX_PROPERTIES;
    }
}

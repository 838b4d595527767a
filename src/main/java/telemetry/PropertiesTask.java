package telemetry;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a snapshot of custom properties to the telemetry client on its handler.
 */
public final class PropertiesTask implements Runnable {

    private final TelemetryClient client;
    private final Map<String, String> snapshot;

    public PropertiesTask(TelemetryClient client, Map<String, String> snapshot) {
        this.client = client;
        this.snapshot = new HashMap<>(snapshot);
    }

    @Override
    public void run() {
        client.setProperties(snapshot);
    }
}

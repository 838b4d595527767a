package telemetry;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The process-wide crash and analytics reporting client. It starts once per process with the
 * application and the reporting services to run, and holds the custom properties that tag the
 * reports (such as the FI id).
 *
 * Stand-in for the reporting service: nothing is sent out; the client keeps its state in memory.
 */
public final class TelemetryClient {

    private static TelemetryClient instance;

    /** Set by {@link #start}; non-null once telemetry has started in this process. */
    public Application application;

    private final Set<Class<?>> services = new LinkedHashSet<>();
    private final Map<String, String> properties = new HashMap<>();
    private Handler handler;

    public static synchronized TelemetryClient getInstance() {
        if (instance == null) {
            instance = new TelemetryClient();
        }
        return instance;
    }

    /** Starts reporting for the application with the given services; later calls add services. */
    public synchronized void start(Application application, Class[] services) {
        if (this.application == null) {
            this.application = application;
            this.handler = new Handler(Looper.getMainLooper());
        }
        if (services != null) {
            for (Class service : services) {
                if (service != null) {
                    this.services.add(service);
                }
            }
        }
    }

    /**
     * Posts the task to the client's handler once started; before that, runs the fallback (if
     * any) instead.
     */
    public synchronized void runOnHandler(Runnable task, Runnable fallback) {
        if (application != null && handler != null) {
            handler.post(task);
        } else if (fallback != null) {
            fallback.run();
        }
    }

    /** Merges the custom properties that tag the reports. */
    public synchronized void setProperties(Map<String, String> values) {
        properties.putAll(values);
    }
}

// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): keeps the engagement callbacks.
package a4;

import java.util.ArrayList;
import java.util.List;

import c4.EngagementCallback;

public final class EngagementRegistrar {
    private static final List<EngagementCallback> CALLBACKS = new ArrayList<>();

    private EngagementRegistrar() {
    }

    public static synchronized void register(EngagementCallback callback) {
        if (!CALLBACKS.contains(callback)) {
            CALLBACKS.add(callback);
        }
    }

    public static synchronized List<EngagementCallback> callbacks() {
        return new ArrayList<>(CALLBACKS);
    }
}

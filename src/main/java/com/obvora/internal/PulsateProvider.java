package com.obvora.internal;

import android.app.Application;

import com.obvora.internal.dagger.PulsateComponent;

/**
 * Holds the SDK's object graph. The host app starts the SDK with getDI(application), once its
 * Application exists; the SDK's own classes then use getDI().
 */
public final class PulsateProvider {
    private static PulsateComponent component;

    private PulsateProvider() {
    }

    /**
     * Builds the graph for this application on the first call; later calls with the same
     * application return the same one.
     */
    public static synchronized PulsateComponent getDI(Application application) {
        if (component == null || component.application() != application) {
            component = new PulsateComponent(application);
        }
        return component;
    }

    /** The graph built by getDI(application); an IllegalStateException before that. */
    public static synchronized PulsateComponent getDI() {
        if (component == null) {
            throw new IllegalStateException("The messaging SDK was not started with an Application");
        }
        return component;
    }
}

package helpers;

import dagger.hilt.EntryPoints;

/**
 * Finds an entry point of the component that an activity or fragment carries.
 */
public final class EntryPointLookup {

    private EntryPointLookup() {
    }

    /** The owner's component as the entry point type. */
    public static <T> T getEntryPoint(Class<T> entryPoint, Object owner) {
        return EntryPoints.get(owner, entryPoint);
    }
}

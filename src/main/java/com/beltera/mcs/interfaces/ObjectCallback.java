/*
 * Callback with three notifications, for an object being added, updated or removed.
 */
package com.beltera.mcs.interfaces;

public interface ObjectCallback {
    void onAdded(Object obj);

    void onUpdated(Object obj);

    void onRemoved(Object obj);
}

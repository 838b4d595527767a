/*
 * Listener for connectivity changes and for session state with an error message string.
 */
package com.beltera.mcs.interfaces;

public interface SessionListener {
    void onConnectionChanged(boolean online);
    void onSessionChanged(boolean isOnline, String errorMessage);
}

/*
 * Listener for update events: errors, progress, a completion message, a data map, and ready, quit
 * and app-info signals.
 */
package com.beltera.mcs.interfaces;

import java.util.Map;

public interface AppUpdateListener {
    void onNetworkError(String info);
    void onError();
    void onUpdateProgress();
    void onUpdateComplete(String message);
    void onData(Map<String, Object> data);
    void onReady();
    void onQuit();
    void updateApplicationInfo();

}

/*
 * Callback contract through which a received push message string is delivered.
 */
package com.beltera.mcs.push.delegates;

public interface PushEventListener {

    void onMessageReceived(final String message);
}

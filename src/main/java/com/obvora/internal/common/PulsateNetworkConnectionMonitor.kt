/*
 * Turns the platform's default-network callbacks into a cold Flow. Each collector registers its
 * own callback and gets the current state first. The callback is unregistered when that collection
 * ends, and repeated equal states are dropped.
 */
package com.obvora.internal.common

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.obvora.R
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Watches the device's network: each change of connectivity arrives as a [PulsateNetworkState]. */
internal class PulsateNetworkConnectionMonitor(private val mApplication: Application) {

    fun getNetworkState(): Flow<PulsateNetworkState> = callbackFlow {
        val manager = mApplication.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // A new default network counts as connected at once, without checking its internet
                // capability.
                trySend(state(true))
            }

            override fun onLost(network: Network) {
                // Rechecked on loss, since another network may still be active;
                // distinctUntilChanged drops the repeat if the device is still online.
                trySend(state(isConnected(manager)))
            }
        }
        // Sent before registering, so a collector gets a state even if no callback ever fires.
        trySend(state(isConnected(manager)))
        manager.registerDefaultNetworkCallback(callback)
        awaitClose { manager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    private fun isConnected(manager: ConnectivityManager): Boolean {
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    private fun state(connected: Boolean) =
        PulsateNetworkState(connected, if (connected) 0 else R.string.pulsate_no_internet_connection)
}

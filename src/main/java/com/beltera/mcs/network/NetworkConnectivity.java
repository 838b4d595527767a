/*
 * Reports whether the device's currently active network uses Wi-Fi transport, and returns false
 * whenever the connectivity service, the active network or its capabilities are unavailable.
 */
package com.beltera.mcs.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.beltera.mcs.IntKeyXorDecoder;

public class NetworkConnectivity {
  public static boolean isWifiConnected(Context context) {
      try {
        // The looked-up system service is cast to ConnectivityManager, and a null result skips
        // straight to the false return at the end.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(-81, ""));
        if (connectivityManager != null) {
          Network network = connectivityManager.getActiveNetwork();
          if (network != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
              return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            }
          }
        }
      } catch (Connectivity$ArrayOutOfBoundsException e) {
      }
      return false;
  }
}

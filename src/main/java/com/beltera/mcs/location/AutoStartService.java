/*
 * Receives a broadcast and, only when a boolean flag in the app's private preferences is set,
 * starts OnDotLocationService as a foreground service. Any exception from starting it is logged
 * instead of rethrown.
 */
package com.beltera.mcs.location;

import androidx.core.content.ContextCompat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.logger.AppLogger;

public class AutoStartService extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
        
        // Mode 0 is Context.MODE_PRIVATE. The file name and the flag key below are both built at
        // run time by IntKeyXorDecoder from a byte array and an integer key. A missing flag reads
        // as false, so the service stays off.
        SharedPreferences preferences = context.getSharedPreferences(IntKeyXorDecoder.decryptStringWithKey(2565, new String(new byte[]{98, 106, 104, 106, 104, 102, 123, 126, 104, 104, 80, 123, 116, 119, 99, 75, 122, 120, 123, 119, 126, 117, 110, 104})), 0);
        
		// Start the location service only when the stored flag is set
		if( preferences.getBoolean(IntKeyXorDecoder.decryptStringWithKey(6, new String(new byte[]{79, 84, 87, 69, 69, 72, 77, 89, 71, 64, 94, 78, 65, 86, 70, 67, 95, 84, 93, 70, 85, 85})),false) == true ){
			Intent serviceIntent = new Intent(context, OnDotLocationService.class);
			try {
				// ContextCompat calls startForegroundService on API 26 and later and startService
				// below that. On those newer levels the service must call startForeground soon
				// after it starts, or the system stops it.
				ContextCompat.startForegroundService(context, serviceIntent);
			} catch( Exception e ) {
				// The logged text is a fixed prefix followed by e.getMessage(), which can be null.
				AppLogger logger = new AppLogger();
				logger.logError(IntKeyXorDecoder.decryptStringWithKey(5, new String(new byte[]{68, 115, 115, 103, 90, 126, 106, 126, 121})), new StringBuilder().append(IntKeyXorDecoder.decryptStringWithKey(126, new String(new byte[]{25, 58, 111, 33, 81, 119, 101, 104, 118, 110, 102, 110, 42, 104, 109, 99, 46, 97, 127, 101, 50, 113, 113, 53, 114, 120, 118, 124, 52, 59, 89, 101, 125, 122, 112, 117, 107, 108, 106, 63, 38}))).append(e.getMessage()).toString(), e);
			}
		}
	}

}

/*
 * Records in SharedPreferences whether the app was last found outside the foreground, and checks
 * whether location is available. refreshForegroundState treats the app as foreground only when a
 * running process at foreground importance lists this package and the screen is interactive. In
 * that case it stores false and stops. Otherwise it sends a broadcast limited to this package,
 * stores true and cancels any pending rating prompt. readForegroundFlag reads a boolean back from
 * preferences and falls back to false.
 */
package com.beltera.mcs.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.PowerManager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.appraterpompt.AppRatingPromptManager;

import java.util.List;

/**
 * Utility class for managing app state such as foreground/background status.
 */
public class AppStateUtils {

    /**
     * Saves the app state flag to SharedPreferences.
     * @param activity The activity context
     * @param isForeground The value to store
     */
    public static void saveForegroundFlag(Activity activity, boolean isForeground) {
        String prefKey = XorStringDecoder.decryptString("",575);
        String flagKey = XorStringDecoder.decryptString("",86);
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences settings = activity.getSharedPreferences(prefKey, 0);
        SharedPreferences.Editor editor = null;
        editor = settings.edit();
        editor.putBoolean(flagKey, isForeground);
        // commit() writes synchronously, so the value is on disk before refreshForegroundState
        // goes on to broadcast.
        editor.commit();
    }

    public static boolean readForegroundFlag(Context context) {
        try {
            String prefKey = XorStringDecoder.decryptString("",5);
            String flagKey = XorStringDecoder.decryptString("",837);
            SharedPreferences settings = context.getSharedPreferences(prefKey, 0);
            // A key that was never written yields false, the same as the fallback below.
            boolean isForeground = settings.getBoolean(flagKey, false);
            return isForeground;
        } catch (LocationHelper$ArrayOutOfBoundsException e) {
        }
        return false;
    }

    /**
     * If the app is in the foreground with an interactive screen, stores false and returns.
     * Otherwise sends a package-restricted broadcast, stores true and cancels pending
     * app rating prompt callbacks.
     * @param activity The activity context
     */
    public static void refreshForegroundState(Activity activity){
        // Check if in foreground
        ActivityManager manager = (ActivityManager) activity.getSystemService(IntKeyXorDecoder.decryptStringWithKey(3,""));
        List<ActivityManager.RunningAppProcessInfo> procInfo = manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; then nothing is stored and no broadcast is sent.
        if (procInfo == null) {
            return;
        }
        // Starts as background and flips only on a match, so an empty process list counts as
        // background.
        boolean appBkg = true;
        for (ActivityManager.RunningAppProcessInfo processInfo : procInfo) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(activity.getPackageName())) {
                        appBkg = false;
                    }
                }
            }
        }

        // Screen state matters only once a foreground process is found. For example, a foreground
        // process with the screen off sets inBg to true and falls through to the broadcast and the
        // true flag.
        if (!appBkg) {
            PowerManager power = (PowerManager) activity.getSystemService(IntKeyXorDecoder.decryptStringWithKey(5,""));
            boolean inBg = true;
            if (!power.isInteractive()) {
                inBg = true;
            }
            else {
                inBg = false;
            }
            if (!inBg) {
                AppStateUtils.saveForegroundFlag(activity, false);
                return;
            }
        }

        Intent broadcastIntent = new Intent(IntKeyXorDecoder.decryptStringWithKey(26,""));
        broadcastIntent.setPackage(activity.getApplicationContext().getPackageName());
        // setPackage keeps delivery inside this app, and the second argument is a receiver
        // permission built from the package name, so only receivers holding it get the intent.
        activity.sendBroadcast(broadcastIntent,
                activity.getPackageName() + IntKeyXorDecoder.decryptStringWithKey(1435,""));
        
        saveForegroundFlag(activity, true);
        
        // Cancel pending app rating prompt callbacks
        AppRatingPromptManager.getInstance((Context) activity).cancelPendingPrompt();
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(IntKeyXorDecoder.decryptStringWithKey(6,""));
        // True if either of the two providers is enabled; the second is checked only when the
        // first is off.
        return locationManager.isProviderEnabled(IntKeyXorDecoder.decryptStringWithKey(1025,"")) ||
                locationManager.isProviderEnabled(IntKeyXorDecoder.decryptStringWithKey(3,""));
    }
}

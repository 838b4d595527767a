package device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether the device can show Google map content: Google Play services ready and OpenGL ES 2.0.
 */
public final class DeviceSupport {

    private DeviceSupport() {
    }

    public static boolean isSupported(Context context) {
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                return false;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ConfigurationInfo info = activityManager.getDeviceConfigurationInfo();
            // reqGlEsVersion keeps the major version in the high 16 bits: 0x20000 is OpenGL ES 2.0.
            return info.reqGlEsVersion >= 0x20000;
        } catch (Exception e) {
            return false;
        }
    }
}

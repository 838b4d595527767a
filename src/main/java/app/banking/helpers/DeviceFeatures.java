/*
 * Answers static questions about the device (telephony, camera, tablet layout) through the
 * application context in Utils.appContext, and converts dp to pixels. The telephony answer is
 * worked out once and kept in telephonyCache. The camera check queries the package manager on
 * every call. Lookup failures are generally reported as false.
 */
package app.banking.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class DeviceFeatures {
    public static boolean isTabletCached=false;
    /**
     * Null until hasTelephony first settles an answer; after that it holds the answer, so later
     * calls skip the system lookups.
     */
    public static Boolean telephonyCache;

    public static boolean hasTelephony() {
        if (telephonyCache == null) {
            TelephonyManager manager = (TelephonyManager) Utils.appContext.getSystemService("phone");
            if (manager == null) {
                telephonyCache = false;
                return false;
            }
            // A device with no SIM counts as having no telephony, whatever its hardware, and that
            // answer is cached.
            if (manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                telephonyCache = false;
                return false;
            }

            PackageManager packageManager = Utils.appContext.getPackageManager();
            if (packageManager == null) {
                // This false is not cached, so the next call repeats the whole check.
                return false;
            }

            // Feature check is invoked reflectively
            try {
                Object result = packageManager.getClass()
                        .getMethod("hasSystemFeature", new Class[]{String.class})
                        .invoke(packageManager, new String("android.hardware.telephony"));
                // A result that is not a Boolean is cached as false, and so is any reflection
                // failure below.
                telephonyCache = (result instanceof Boolean) ? (Boolean) result : false;
            } catch (Exception ignored) {
                telephonyCache = false;
            }
        }
        return telephonyCache;
    }

    public static float dpToPx(int dp, Context context) {
        // Multiplies by the display density, e.g. 16 dp at density 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }

    public static boolean hasCamera() {
        boolean hasCamera = false;
        try {
            hasCamera = Utils.appContext.getPackageManager().hasSystemFeature("android.hardware.camera");
        } catch (Exception ignored) {
        }
        return hasCamera;
    }

    public static boolean isTablet() {
        if (!isTabletCached) {
            try {
                // Android picks this boolean resource by device configuration; a lookup failure is
                // passed to Utils.onException and treated as not a tablet.
                return Utils.appContext.getResources().getBoolean(R.bool.isTablet);
            } catch (Exception e) {
                e.getMessage();
                Utils.onException();
                return false;
            }
        } else {
            return false;
        }
    }

    /** Tablets show the home screen as a grid of features, with a logout button of its own. */
    public static boolean hasGridLayout() {
        return isTablet();
    }
}

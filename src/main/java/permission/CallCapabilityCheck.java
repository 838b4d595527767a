/*
 * Tells whether the device can place phone calls, checking the telephony feature and then the
 * phone type. The other two methods give the same answer.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.banking.bankinglibrary.utils.Utils;

/**
 * Whether the device can place phone calls: it has telephony and a phone radio.
 */
public final class CallCapabilityCheck {

    private CallCapabilityCheck() {
    }

    public static boolean isCallCapable() {
        Context context = Utils.appContext;
        // Without an app context there is nothing to ask, so the answer is false.
        if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A device that has telephony but reports PHONE_TYPE_NONE still cannot call.
        return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static boolean hasTelephony() {
        return isCallCapable();
    }

    public static boolean canMakeCalls() {
        return isCallCapable();
    }
}

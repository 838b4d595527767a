/*
 * Reads the device's line-1 phone number from TelephonyManager and rewrites it in E.164 form,
 * using the SIM's ISO country code as the default region for libphonenumber. getPhoneNumber runs
 * readLine1Number and then formatToE164, which calls getSimCountryCode. The permission name
 * checked before reading the number depends on the SDK level. Callers get no exceptions: failures
 * come back as an empty string, the unformatted input or null, depending on the method.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;

public class PhoneNumberHelper {

    /**
     * Set once in the static initializer; an exception from the AppLogger constructor is swallowed
     * there.
     */
    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (Exception ignored) {

        }
    }

    public static String getPhoneNumber(Context context) {
        try {
            String availablePhoneNoFromSim = readLine1Number(context);
            // An empty string means no number could be read, whether from a missing permission or
            // no reported number; null is returned only when an exception escapes.
            if (TextUtils.isEmpty(availablePhoneNoFromSim)) {
                return "";
            }
            return formatToE164(context, availablePhoneNoFromSim);
        } catch (Exception e) {
            return null;
        }
    }

    public static String formatToE164(Context context, String number) {
        String simCountryCode = getSimCountryCode(context);
        // A region-less national number cannot be parsed without a default region, so the input is
        // returned as is; a null country code also takes this branch.
        if (TextUtils.isEmpty(simCountryCode)) {
            return number;
        }
        String parsedNumber = "";
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // The upper-cased ISO code serves as the default region; for example, "5551234567"
            // with "US" parses and formats to "+15551234567".
            Phonenumber.PhoneNumber phone = phoneNumberUtil.parse(number, simCountryCode);
            String formatted = phoneNumberUtil
                    .format(phone, PhoneNumberUtil.PhoneNumberFormat.E164);
            return formatted;
        } catch (NumberParseException e) {
            // the message is assembled but never logged
            StringBuilder message = new StringBuilder();
            message.append(IntKeyXorDecoder.decryptStringWithKey(30, ""));
            e.toString();
        }
        // Reached only after a NumberParseException, so a parse failure yields "".
        return parsedNumber;
    }

    public static String readLine1Number(Context context) {
        String phNo = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(XorStringDecoder.decryptString("", 2193));
        try {
            boolean isPhoneNumberPermissionGranted = false;
            // API level 30 and above check a different permission name than older levels; any
            // result other than PERMISSION_DENIED counts as granted.
            if (Build.VERSION.SDK_INT >= 30) {
                isPhoneNumberPermissionGranted = ContextCompat
                        .checkSelfPermission(context,
                                XorStringDecoder.decryptString("", 180)) != PackageManager.PERMISSION_DENIED;
            } else {
                isPhoneNumberPermissionGranted = ContextCompat
                        .checkSelfPermission(context,
                                XorStringDecoder.decryptString("", 6)) != PackageManager.PERMISSION_DENIED;
            }
            if (isPhoneNumberPermissionGranted) {
                phNo = tm.getLine1Number();
                // getLine1Number can return null; this normalizes it so that callers only test for
                // emptiness.
                if (TextUtils.isEmpty(phNo)) {
                    phNo = "";
                }
                return phNo;
            } else {
                return phNo;
            }
        } catch (Exception e) {
            logger.logDebug(XorStringDecoder.decryptString("", 793), e.getMessage());
        }
        return phNo;
    }

    public static String getSimCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(XorStringDecoder.decryptString("", 167));
            String countryCodeValue = "";
            countryCodeValue = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(countryCodeValue)) {
                // TelephonyManager gives lower-case codes such as "us", while libphonenumber
                // region codes are upper case.
                countryCodeValue = countryCodeValue.toUpperCase();
            }
            return countryCodeValue;
        } catch (Exception e) {
            return null;
        }
    }

}

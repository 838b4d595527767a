package com.beltera.mcs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Values the card services send to their server: bit masks of options (bit n set for option n),
 * device details, and the text of server messages.
 */
public final class OnDotApiUtils {

    private static final Pattern IMAGE_SOURCE = Pattern.compile("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private OnDotApiUtils() {
    }

    /* Bit masks */

    /** The mask with bit n set for each n: {0, 2} gives 5. */
    public static int sumPowersOfTwo(int[] bits) {
        int mask = 0;
        if (bits != null) {
            for (int bit : bits) {
                mask |= 1 << bit;
            }
        }
        return mask;
    }

    public static int toBitMask(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int buildBitMask(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int toBitmask(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int encodeFlags(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int buildMask(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int buildRequestValue(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int buildBitmap(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int combineFlags(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int computeChecksum(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int encode(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int toParamValue(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    public static int getRequestType(int[] bits) {
        return sumPowersOfTwo(bits);
    }

    /** Whether bit n of the mask is set: (5, 2) is true, (5, 1) false. */
    public static boolean isBitSet(long mask, int bit) {
        return bit >= 0 && bit < 64 && (mask & (1L << bit)) != 0;
    }

    public static int setBits(int mask, int[] bits) {
        return mask | sumPowersOfTwo(bits);
    }

    public static int clearBits(int mask, int[] bits) {
        return mask & ~sumPowersOfTwo(bits);
    }

    /** The values as a list, for a list parameter of a request. */
    public static List<Integer> toIntList(int[] values) {
        List<Integer> list = new ArrayList<>();
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }

    public static List<Integer> toArrayParam(int[] values) {
        return toIntList(values);
    }

    /* The device */

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceUniqueId(Context context) {
        return getDeviceId(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The device's make, model and OS version. */
    public static Map<String, Object> getDeviceInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("os", "Android");
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }

    /** The device details with its id and the app's version. */
    public static Map<String, Object> getDeviceInfo(Context context) {
        Map<String, Object> info = getDeviceInfo();
        info.put("deviceId", getDeviceId(context));
        info.put("appVersion", getAppVersion(context));
        return info;
    }

    public static Map<String, Object> buildDeviceInfo(Context context) {
        return getDeviceInfo(context);
    }

    /** The signed-in user's id as the card services stored it, or null. */
    public static String getUserId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(OnDotAppUtils.PREFS, Context.MODE_PRIVATE);
        return preferences.getString("user_id", null);
    }

    /**
     * The country code of the place, or the fallback when the geocoder knows none.
     */
    public static String getCountryCodeFromLocation(double latitude, double longitude, Geocoder geocoder,
                                                    String fallback) {
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getCountryCode() != null) {
                return addresses.get(0).getCountryCode();
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for the place
        }
        return fallback;
    }

    /* Text */

    public static String urlDecode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A server message as HTML: line breaks kept, images left out of the text. */
    public static String formatMessage(String message) {
        if (message == null) {
            return "";
        }
        return message.replaceAll("<img[^>]*>", "").replace("\r\n", "<br>").replace("\n", "<br>").trim();
    }

    public static String formatMessage(Context context, String message) {
        return formatMessage(message);
    }

    /** The source of the first image in a server message, or null. */
    public static String extractImageUrl(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = IMAGE_SOURCE.matcher(html);
        return matcher.find() ? matcher.group(1) : null;
    }
}

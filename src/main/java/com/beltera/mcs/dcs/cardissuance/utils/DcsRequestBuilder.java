/*
 * Builds the payloads for card-issuance calls. These are a location-validation request, string
 * maps of session, device, subscriber and stored identity values, a date of birth split into
 * parts, and two joined strings. All methods are static and keep no state of their own. They read
 * app-wide sources: DcsPreference storage, the DcsManager singleton, the MCSUserModel shared
 * instance and the cookie session. Most map builders call putManagerParams to add the manager
 * identifier, and order matters where keys may coincide, since a HashMap keeps the last value put.
 * Map keys and fixed values come from IntKeyXorDecoder and XorStringDecoder calls rather than
 * literals.
 */
package com.beltera.mcs.dcs.cardissuance.utils;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import androidx.activity.o_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.data.model.ValidateLocationRequest;
import com.beltera.mcs.dcs.cardissuance.data.storage.DcsPreference;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.dcs.cardissuance.views.model.DateOfBirth;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.DeviceId;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DcsRequestBuilder {

    /**
     * Wraps the zip code, address and coordinates in a Region and attaches it to a new
     * ValidateLocationRequest. location must be non-null because its getters are called directly,
     * while zipCode and address are stored as given, null included.
     */
    public static ValidateLocationRequest buildLocationRequest(Location location, String zipCode, String address) {
        ValidateLocationRequest request = null;
        ValidateLocationRequest.Region region = new ValidateLocationRequest.Region();

        if (Integer.parseInt("") == 0) {
            region.setZipcode(zipCode);
        }

        if (Integer.parseInt("") == 0) {
            region.setAddress(address);
        }

        if (Integer.parseInt("") == 0) {
            // Coordinates are converted with String.valueOf(double), so a latitude of 40.5 is
            // stored as the text "40.5".
            region.setLatitude(String.valueOf(location.getLatitude()));
        }

        if (Integer.parseInt("") == 0) {
            region.setLongitude(String.valueOf(location.getLongitude()));
        }

        if (Integer.parseInt("") == 0) {
            request = new ValidateLocationRequest();
        }

        request.setRegion(region);
        return request;
    }

    /**
     * Collects the device UUID, the stored UUID, id and token from DcsPreference, and the
     * subscriber credentials, each under a decoded key, with an optional phone entry at the end.
     */
    public static Map buildAuthParams(Context context, boolean needsPhone) {
        Map map = new HashMap();
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), new DeviceId(context).getUuid().toString());
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), DcsPreference.getUuid(context));
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(-71, ""), DcsPreference.getId(context));
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), DcsPreference.getToken(context));
        }

        // Put unconditionally and after the earlier entries. It shares its decoder arguments with
        // the device UUID entry, and a HashMap keeps the later value for an equal key, so these
        // credentials win if the two keys match.
        map.put(IntKeyXorDecoder.decryptStringWithKey(5, ""),
                MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());

        // The phone entry is added only when requested and when PhoneNumberHelper returns text
        // that TextUtils.isEmpty accepts, which excludes both null and zero-length values.
        if (needsPhone) {
            String phoneNumber = PhoneNumberHelper.getPhoneNumber(context);
            if (!TextUtils.isEmpty(phoneNumber)) {
                map.put(IntKeyXorDecoder.decryptStringWithKey(33, ""),
                        phoneNumber);
            }
        }
        return map;
    }

    /**
     * Puts the session id and subscriber credentials, then the manager identifier last, so the
     * identifier survives any key clash with the first two.
     */
    public static Map buildBaseParams(Context context) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(5, ""), CookieSessionManager.getSessionId(context));
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(-13, ""),
                    MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        }

        putManagerParams(context, map);
        return map;
    }

    /**
     * Puts the manager identifier first and then the caller's token. If
     * BuildRequestUtil$NullPointerException reaches this level the method returns null instead of
     * a map, so callers must check the result.
     */
    public static Map buildTokenParams(Context context, String token) {
        try {
            Map map = null;
            if (Integer.parseInt("") == 0) {
                map = new HashMap();
            }
            putManagerParams(context, map);
            map.put(IntKeyXorDecoder.decryptStringWithKey(3, ""), token);
            return map;
        } catch (BuildRequestUtil$NullPointerException e) {
            return null;
        }
    }

    /**
     * Holds only the manager identifier, and returns null rather than throwing if
     * BuildRequestUtil$NullPointerException escapes.
     */
    public static Map buildDefaultParams(Context context) {
        try {
            Map map = new HashMap();
            putManagerParams(context, map);
            return map;
        } catch (BuildRequestUtil$NullPointerException e) {
            return null;
        }
    }

    /**
     * Parses value with a decoded pattern, then formats the resulting Date three times with
     * separate day, month and year patterns. The three strings are returned in a DateOfBirth. A
     * value that does not match the pattern throws ParseException to the caller.
     */
    public static DateOfBirth parseDateOfBirth(String value) throws ParseException {
        DateFormat dateFormat = new SimpleDateFormat(XorStringDecoder.decryptString("", 61));

        Date date = null;
        if (Integer.parseInt("") == 0) {
            date = dateFormat.parse(value);
        }

        Calendar calendar = null;
        if (Integer.parseInt("") == 0) {
            calendar = Calendar.getInstance();
        }
        if (Integer.parseInt("") == 0) {
            calendar.setTime(date);
        }
        if (Integer.parseInt("") == 0) {
            // The calendar gets a decoded zone before the Date is read back. Each formatter below
            // gets its own decoded zone, which decides which calendar day, month and year an
            // instant near midnight prints as.
            calendar.setTimeZone(TimeZone.getTimeZone(XorStringDecoder.decryptString("", 60)));
        }
        if (Integer.parseInt("") == 0) {
            date = calendar.getTime();
        }

        DateFormat dayFormat = null;
        if (Integer.parseInt("") == 0) {
            dayFormat = new SimpleDateFormat(XorStringDecoder.decryptString("", 6));
        }
        if (Integer.parseInt("") == 0) {
            dayFormat.setTimeZone(TimeZone.getTimeZone(XorStringDecoder.decryptString("", 5)));
        }
        String day = null;
        if (Integer.parseInt("") == 0) {
            day = dayFormat.format(date);
        }
        DateFormat monthFormat = null;
        if (Integer.parseInt("") == 0) {
            monthFormat = new SimpleDateFormat(XorStringDecoder.decryptString("", 5));
        }
        if (Integer.parseInt("") == 0) {
            monthFormat.setTimeZone(TimeZone.getTimeZone(XorStringDecoder.decryptString("", 24)));
        }
        String month = null;
        if (Integer.parseInt("") == 0) {
            month = monthFormat.format(date);
        }
        DateFormat yearFormat = null;
        if (Integer.parseInt("") == 0) {
            yearFormat = new SimpleDateFormat(XorStringDecoder.decryptString("", -18));
        }
        if (Integer.parseInt("") == 0) {
            yearFormat.setTimeZone(TimeZone.getTimeZone(XorStringDecoder.decryptString("", 59)));
        }
        String year = null;
        if (Integer.parseInt("") == 0) {
            year = yearFormat.format(date);
        }

        return new DateOfBirth(day, month, year);
    }

    /**
     * Adds the DcsManager identifier for this context to the caller's map under a decoded key. A
     * BuildRequestUtil$NullPointerException is swallowed, which leaves the map without that entry,
     * and callers then go on adding their own entries.
     */
    private static void putManagerParams(Context context, Map map) {
        try {
            map.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), com.beltera.mcs.dcs.cardissuance.manager.DcsManager.getInstance().getIdentifier(context));
        } catch (BuildRequestUtil$NullPointerException e) {
        }
    }

    public static Map buildFlaggedParams(Context context, boolean flag) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        putManagerParams(context, map);
        // The boolean is stored as the text "true" or "false" via String.valueOf.
        map.put(XorStringDecoder.decryptString("", 119), String.valueOf(flag));
        return map;
    }

    public static Map buildStringParams(Context context, String value) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        putManagerParams(context, map);
        map.put(IntKeyXorDecoder.decryptStringWithKey(-103, ""), value);
        return map;
    }

    /**
     * Puts the manager identifier and then the int as decimal text, so 42 becomes "42". Both puts
     * use the same decoder arguments, so the number replaces the identifier when the keys match.
     */
    public static Map buildIntParams(Context context, int value) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        putManagerParams(context, map);
        map.put(IntKeyXorDecoder.decryptStringWithKey(6, ""), String.valueOf(value));
        return map;
    }

    /**
     * Combines the manager identifier and the current session id with decoded literal pieces in
     * one StringBuilder. The builder, identifier and session are passed to helper calls, and the
     * last call's output is the returned string.
     */
    public static String buildSignedString(Context context) {
        String managerUuid = DcsManager.getInstance().getIdentifier(context);

        String session = null;
        if (Integer.parseInt("") == 0) {
            session = CookieSessionManager.getSessionId(context);
        }
        StringBuilder sb = null;
        if (Integer.parseInt("") == 0) {
            sb = new StringBuilder();
        }

        if (Integer.parseInt("") == 0) {
            // The decoder argument 920 / 215 uses integer division and evaluates to 4 (215 * 4 =
            // 860, remainder 60). Likewise, 989 / 157 below evaluates to 6.
            androidx.activity.result.c_2.d(sb, XorStringDecoder.decryptString("", 920 / 215), managerUuid, 0, 4);
        }
        if (Integer.parseInt("") == 0) {
            sb.append(XorStringDecoder.decryptString("", 989 / 157));
        }

        return o_2.j(sb, "", session);
    }

    /**
     * Reads the stored id, token and UUID, the device UUID and the subscriber credentials, and
     * joins them with decoded separators in a fixed order: stored UUID, device UUID, stored id,
     * token, subscriber credentials. Reordering the appends changes the resulting string.
     */
    public static String buildHashString(Context context) {
        String val1 = DcsPreference.getId(context);
        String token = null;
        if (Integer.parseInt("") == 0) {
            token = DcsPreference.getToken(context);
        }
        String uuid = null;
        if (Integer.parseInt("") == 0) {
            uuid = DcsPreference.getUuid(context);
        }

        DeviceId deviceId = null;
        if (Integer.parseInt("") == 0) {
            deviceId = new DeviceId(context);
        }
        String deviceUuid = null;
        if (Integer.parseInt("") == 0) {
            deviceUuid = deviceId.getUuid().toString();
        }

        String sub = null;
        if (Integer.parseInt("") == 0) {
            sub = MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials();
        }

        StringBuilder sb = null;
        if (Integer.parseInt("") == 0) {
            sb = new StringBuilder();
        }
        if (Integer.parseInt("") == 0) {
            // The key argument 5 * 47 evaluates to 235.
            androidx.activity.result.c_2.d(sb, IntKeyXorDecoder.decryptStringWithKey(5 * 47, ""), uuid, 0, 8);
        }

        if (Integer.parseInt("") == 0) {
            sb.append(IntKeyXorDecoder.decryptStringWithKey(945, ""));
        }
        if (Integer.parseInt("") == 0) {
            sb.append(deviceUuid);
        }
        if (Integer.parseInt("") == 0) {
            sb.append(IntKeyXorDecoder.decryptStringWithKey(6, ""));
        }
        if (Integer.parseInt("") == 0) {
            androidx.activity.result.c_2.d(sb, "", val1, 0, 3);
        }

        if (Integer.parseInt("") == 0) {
            sb.append(IntKeyXorDecoder.decryptStringWithKey(98, ""));
        }
        if (Integer.parseInt("") == 0) {
            sb.append(token);
        }

        if (Integer.parseInt("") == 0) {
            sb.append(IntKeyXorDecoder.decryptStringWithKey(6, ""));
        }

        // The subscriber credentials are passed last, after the token and its trailing separator.
        return o_2.j(sb, "", sub);
    }

    /**
     * Describes the device and app: device UUID, one decoded constant, manufacturer, model,
     * Android release, app version and name, and app info with a decoded prefix. Unlike most
     * builders here, it adds neither the manager identifier nor the session.
     */
    public static Map buildDeviceParams(Context context) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 931),
                    new DeviceId(context).getUuid().toString());
        }

        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 136),
                    XorStringDecoder.decryptString("", -47));
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 170),
                    OnDotApiUtils.getManufacturer());
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 1045),
                    OnDotApiUtils.getModel());
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 205),
                    android.os.Build.VERSION.RELEASE);
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", -13),
                    OnDotApiUtils.getAppVersion(context));
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 1221),
                    OnDotApiUtils.getAppName(context));
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 38),
                    XorStringDecoder.decryptString("", 48) + OnDotAppUtils.getAppInfo(context));
        }

        // Coordinates come from the location held by DcsManager. When none is held, both entries
        // are left out rather than stored empty.
        Location location = DcsManager.getInstance().getLocation();
        if (location != null) {
            map.put(XorStringDecoder.decryptString("", 133),
                    String.valueOf(location.getLatitude()));
            map.put(XorStringDecoder.decryptString("", -47),
                    String.valueOf(location.getLongitude()));
        }
        return map;
    }

    /**
     * Holds the manager identifier plus one constant pair whose key and value are both decoded.
     */
    public static Map buildFixedParams(Context context) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        putManagerParams(context, map);
        map.put(XorStringDecoder.decryptString("", 54),
                XorStringDecoder.decryptString("", 115));
        return map;
    }

    /**
     * Puts the manager identifier, then the subscriber credentials.
     */
    public static Map buildUserParams(Context context) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        putManagerParams(context, map);

        map.put(XorStringDecoder.decryptString("", -60),
                MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        return map;
    }

    /**
     * Holds the same kinds of entries as buildBaseParams but uses different key decoder arguments,
     * and puts the manager identifier last.
     */
    public static Map buildCredentialParams(Context context) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(2145, ""), CookieSessionManager.getSessionId(context));
        }
        if (Integer.parseInt("") == 0) {
            map.put(IntKeyXorDecoder.decryptStringWithKey(-34, ""),
                    MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        }
        putManagerParams(context, map);
        return map;
    }

    /**
     * Holds the session id, the manager identifier and the subscriber credentials, plus the
     * DcsManager current value as text.
     */
    public static Map buildLocationParams(Context context) {
        Map map = null;
        if (Integer.parseInt("") == 0) {
            map = new HashMap();
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 4), CookieSessionManager.getSessionId(context));
        }
        if (Integer.parseInt("") == 0) {
            putManagerParams(context, map);
        }
        if (Integer.parseInt("") == 0) {
            map.put(XorStringDecoder.decryptString("", 143),
                    MCSUserModel.getSharedInstance(context).getUniqueSubscriberCredentials());
        }

        // The entry is added only when the manager holds a current value, and its toString text is
        // what gets stored.
        if (DcsManager.getInstance().getCurrentValue() != null) {
            map.put(XorStringDecoder.decryptString("", 30),
                    DcsManager.getInstance().getCurrentValue().toString());
        }
        return map;
    }
}

/*
 * Keeps the application context given to init and runs string, colour, drawable, dimension and
 * flag lookups through it. Amounts are formatted as US dollars in en-US or es-US, phone numbers
 * and FI ids are normalised, and per-user preference file names come from a SHA-256 hash. The
 * class also holds the static state the screens share: demo flags, pending navigation, the session
 * flag and the last accounts response, with clearSession resetting part of it. An EventBus that
 * accepts subscribers without handlers, and logging that records the caller's stack frame, are
 * built on the same statics.
 */
package com.banking.bankinglibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.JSON.LocalizationLabel;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.di.mobilesdk.exceptions.AppPropertyException;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.banking.helpers.PrefsStore;
import events.AppSession;

/**
 * Shared helpers of the banking screens: the application context, resource lookups, amount, phone
 * and id formatting, feature flags (bool resources), device metrics, the event bus, logging and the
 * small pieces of process-wide state that the screens share.
 * <p>
 * {@link #init(Context)} must run once at start, before any screen reads a resource through here.
 */
public final class Utils {

    /**
     * Every Log call here, including those from logCaller and logPhoneNumber, writes under this
     * tag.
     */
    public static final String TAG = "BankingApp";

    /* ---------------------------------------------------------------------------------------- */
    /* Application context                                                                      */
    /* ---------------------------------------------------------------------------------------- */

    public static Context appContext;
    /**
     * init sets applicationContext and context to the same object as appContext. The getters
     * return only appContext.
     */
    public static Context applicationContext;
    public static Context context;

    /* Process-wide state shared by the screens */
    public static String selectedFeatureId;
    public static String currentFeature;
    /**
     * setDemoMode always writes demoMode and isDemoMode together. isDemoUser is separate and is
     * set only by enableDemoUser.
     */
    public static boolean demoMode;
    public static boolean isDemoMode;
    public static boolean isDemoUser;
    public static boolean navigationHandled;
    public static boolean sessionActive;
    public static boolean gliaActive;
    public static int imageHeight;
    public static int imageWidth;
    public static int portraitWidth;
    public static int landscapeWidth;
    /**
     * Holds whatever storeAccounts or storeAccountsResponse was last given, as a plain Object, so
     * readers must cast it. clearSession sets it back to null.
     */
    public static Object mAccountsResponse;
    /**
     * setPendingNavigation sets it and clearSession clears it. isNavigationInProgress reads it
     * together with navigationHandled.
     */
    public static String pendingNavigation;
    public static String currentNavigation;

    /**
     * One SecureRandom, created with the class, supplies every token from generateToken.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private Utils() {
    }

    /**
     * Keeps the application context for every lookup and measures the screen once.
     */
    public static void init(Context ctx) {
        // The application context is kept in preference to the given one, so these static fields
        // hold no Activity. The given context is used only when getApplicationContext returns
        // null.
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appContext = app;
        applicationContext = app;
        context = app;
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // Taking the shorter and longer side makes the values independent of orientation at init
        // time: a 1080x2400 display gives 1080 and 2400 whichever way it is held.
        portraitWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        landscapeWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    /**
     * appContext is null until init has run, and this then throws NullPointerException. Every
     * lookup built on res() shares that precondition.
     */
    private static Resources res() {
        return appContext.getResources();
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Strings                                                                                  */
    /* ---------------------------------------------------------------------------------------- */

    public static String getString(int resId) {
        // Also needs init to have run, because a null appContext throws here.
        return appContext.getString(resId);
    }

    public static String getStringForId(int resId) {
        return getString(resId);
    }

    /** The text of the resource; "" for 0, the id of an error that has no title set. */
    public static String resString(int resId) {
        // Id 0 is never a valid resource, so it maps to "" instead of letting getString throw
        // Resources.NotFoundException.
        return resId != 0 ? getString(resId) : "";
    }

    public static String getResString(int resId) {
        return getString(resId);
    }

    public static String getStringResource(int resId) {
        return getString(resId);
    }

    public static String getText(int resId) {
        return getString(resId);
    }

    public static String getStringRes(int resId) {
        return getString(resId);
    }

    public static String getResourceString(int resId) {
        return getString(resId);
    }

    public static String resolveString(int resId) {
        return getString(resId);
    }

    public static String P(int resId) {
        return getString(resId);
    }

    /**
     * The string in the language the app currently runs in.
     */
    public static String getLocalizedString(int resId) {
        // The current configuration is copied, not changed in place. The locale is set on the
        // copy, and the string is read through a configuration context created from it.
        Configuration configuration = new Configuration(res().getConfiguration());
        configuration.setLocale(getLocale());
        return appContext.createConfigurationContext(configuration).getString(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        return appContext.getString(resId, args);
    }

    public static String getFormattedStringForId(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String formatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getFormattedResString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String formatText(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String formatResourceString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    public static String getQuantityString(int pluralsId, int quantity, Object... args) {
        // quantity chooses the plural form and args fill its placeholders, so a caller that wants
        // the number printed passes it in both places.
        return res().getQuantityString(pluralsId, quantity, args);
    }

    public static String getQuantityFormattedString(int pluralsId, int quantity, Object... args) {
        return getQuantityString(pluralsId, quantity, args);
    }

    /**
     * The label of a navigation item, looked up as a string resource named after the item id
     * ("LOCATIONS" reads R.string.locations_label); the id itself when no such resource exists.
     */
    public static String getLabel(String itemId) {
        if (itemId == null) {
            return "";
        }
        // The resource is found by name at run time: "LOCATIONS" becomes "locations_label".
        // Lowercasing with Locale.US keeps an "I" from turning into a dotless i under a Turkish
        // default locale.
        int id = res().getIdentifier(itemId.toLowerCase(Locale.US) + "_label", "string",
                appContext.getPackageName());
        // getIdentifier returns 0 when no resource has that name, and the raw item id is then
        // shown as the label.
        return id != 0 ? getString(id) : itemId;
    }

    /**
     * The configured texts of messages and error codes, in each language, by key. The
     * configuration services fill it; a key without an entry falls back to the app's own text.
     */
    public static final HashMap<String, LocalizationLabel> localizationLabels = new HashMap<>();

    /** The configured label under the key, or null. */
    public static LocalizationLabel getLocalizationLabel(String key) {
        // A null key returns null without touching the map. Any key the configuration services
        // never filled also gives null.
        return key == null ? null : localizationLabels.get(key);
    }

    /** The configured label of a server error code, or null. */
    public static LocalizationLabel findLabel(String errorCode) {
        return getLocalizationLabel(errorCode);
    }

    public static String getMySettingsTitle() {
        return getString(R.string.my_settings_title);
    }

    public static String getUnreadMessagesDescription(int count) {
        // The count is passed as the quantity and as the format argument, so 3 picks the plural
        // form for three and prints "3" in it.
        return res().getQuantityString(R.plurals.unread_messages_description, count, count);
    }

    public static String getCounterDescription(int count) {
        return getUnreadMessagesDescription(count);
    }

    /** Capitalises the first letter of every word. */
    public static String getTitleCase(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        // start is true for the first character and after each whitespace character. Those
        // characters are uppercased and all others lowercased, so "hELLO wORLD" becomes "Hello
        // World".
        boolean start = true;
        for (char c : text.toCharArray()) {
            sb.append(start ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Only whitespace starts a word, so "o'neil-smith" becomes "O'neil-smith".
            start = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Other resources                                                                          */
    /* ---------------------------------------------------------------------------------------- */

    public static boolean getBoolean(int resId) {
        return res().getBoolean(resId);
    }

    public static boolean getBooleanResource(int resId) {
        return getBoolean(resId);
    }

    public static boolean getBoolResource(int resId) {
        return getBoolean(resId);
    }

    public static boolean getBool(int resId) {
        return getBoolean(resId);
    }

    public static int getInteger(int resId) {
        return res().getInteger(resId);
    }

    public static int getIntegerResource(int resId) {
        return getInteger(resId);
    }

    public static int getResInteger(int resId) {
        return getInteger(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(appContext, resId);
    }

    public static int F(int resId) {
        return getColor(resId);
    }

    public static int getColorForId(int resId) {
        return getColor(resId);
    }

    public static int resolveColor(int resId) {
        return getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(appContext, resId);
    }

    public static Drawable getResDrawable(int resId) {
        return getDrawable(resId);
    }

    /**
     * The drawable id to use for a drawable resource: the id itself when it names a drawable of
     * this app, 0 otherwise.
     */
    public static int getDrawableResource(int resId) {
        try {
            // getResourceTypeName throws for an id that does not exist. That case, and ids of
            // other types such as strings, both give 0.
            return "drawable".equals(res().getResourceTypeName(resId)) ? resId : 0;
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public static int getResourceId(int resId) {
        return getDrawableResource(resId);
    }

    public static float getDimension(int resId) {
        return res().getDimension(resId);
    }

    public static float getDimenForId(int resId) {
        return getDimension(resId);
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Colours                                                                                  */
    /* ---------------------------------------------------------------------------------------- */

    /** The colour at 60% opacity, for unselected tabs. */
    public static int getFadedColor(int color) {
        // Only alpha is scaled, by 0.6 and rounded. An opaque colour (alpha 255) becomes alpha 153
        // (0x99) with the same red, green and blue.
        return Color.argb(Math.round(Color.alpha(color) * 0.6f), Color.red(color), Color.green(color),
                Color.blue(color));
    }

    /** Black or white, whichever reads better on the given background. */
    public static int getContrastColor(int background) {
        // Weighted luminance from 0 to 1 with weights 0.299, 0.587 and 0.114. Pure blue (0,0,255)
        // scores 0.114 and gets white; yellow (255,255,0) scores about 0.886 and gets black.
        // Exactly 0.5 gives white.
        double luminance = (0.299 * Color.red(background) + 0.587 * Color.green(background)
                + 0.114 * Color.blue(background)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * Text colour for tabs drawn on the given background: readable, and faded when not selected.
     */
    public static int getColorStateList(int background) {
        // Returns a single colour int, the contrast colour at 60% alpha. On a dark background,
        // white 0xFFFFFFFF becomes 0x99FFFFFF.
        return getFadedColor(getContrastColor(background));
    }

    public static ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /** Menu titles drawn in the action bar text colour. */
    public static void styleMenuItems(Menu menu) {
        // Once PrefsStore is loaded, the stored action bar text colour is used, with the resource
        // colour as its default. Before that, only the resource colour is read.
        int color = PrefsStore.prefs != null
                ? PrefsStore.getInt(getColor(R.color.action_bar_text_color), "action_bar_text_color")
                : getColor(R.color.action_bar_text_color);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            CharSequence title = item.getTitle();
            if (title != null) {
                SpannableString styled = new SpannableString(title);
                // The span covers the whole title. Items whose title is null keep their plain
                // state.
                styled.setSpan(new ForegroundColorSpan(color), 0, styled.length(), 0);
                item.setTitle(styled);
            }
        }
    }

    public static void formatMenu(Menu menu) {
        styleMenuItems(menu);
    }

    public static void prepareMenu(Menu menu) {
        styleMenuItems(menu);
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Text checks                                                                              */
    /* ---------------------------------------------------------------------------------------- */

    public static boolean isEmpty(CharSequence text) {
        // Whitespace-only text counts as not empty here, unlike isBlank.
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean hasText(String text) {
        return !isBlank(text);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isAnyEmpty(String... values) {
        // Returns true at the first null or empty value. With no arguments it returns false.
        for (String value : values) {
            if (isEmpty(value)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String text) {
        if (isBlank(text)) {
            return false;
        }
        try {
            // BigDecimal accepts forms such as "1e3" and "-0.5" but rejects grouping separators,
            // so "1,000" is not numeric.
            new BigDecimal(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The whole number in the value, 0 when it holds none. */
    public static int toInt(Object value) {
        // Numbers are truncated by intValue, so 3.9 gives 3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return 0;
        }
        // Text must be a whole int: "3.9", "abc" and out-of-range text such as "3000000000" all
        // fail to parse and give 0.
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isValidUrl(String url) {
        // The text is trimmed first, and a null or blank URL returns false without running the
        // pattern.
        return !isBlank(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    public static boolean isValidUrl(java.net.URL url) {
        return url != null && isValidUrl(url.toString());
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Amounts                                                                                  */
    /* ---------------------------------------------------------------------------------------- */

    public static Locale getLocale() {
        // Without init, the JVM default locale is returned. Otherwise it is the first locale of
        // the current resource configuration, or the default when that list is empty.
        if (appContext == null) {
            return Locale.getDefault();
        }
        Configuration configuration = res().getConfiguration();
        return configuration.getLocales().isEmpty() ? Locale.getDefault()
                : configuration.getLocales().get(0);
    }

    public static Locale getCurrentLocale() {
        return getLocale();
    }

    /** The locale amounts and dates are shown in: US English unless the app runs in Spanish. */
    public static Locale getSupportedLocale() {
        Locale locale = getLocale();
        // Only Spanish maps to es-US. Every other language, English variants included, maps to
        // en-US, so amounts never take another region's format.
        return "es".equals(locale.getLanguage()) ? new Locale("es", "US") : Locale.US;
    }

    private static NumberFormat currencyFormat() {
        NumberFormat format = NumberFormat.getCurrencyInstance(getSupportedLocale());
        // The currency is fixed to USD whatever the locale would choose.
        format.setCurrency(Currency.getInstance("USD"));
        return format;
    }

    /**
     * "1234.5" becomes "$1,234.50" and "-3" becomes "-$3.00". Text that is no number comes back
     * as it is.
     */
    public static String formatAmount(String amount) {
        if (isBlank(amount)) {
            return amount;
        }
        // The supported locale's currency symbol and grouping separator are stripped before
        // parsing: "$1,234.50" becomes "1234.50". A different symbol or a comma used as the
        // decimal mark leaves text that fails to parse, and the input is returned unchanged.
        String plain = amount.replace(getCurrencySymbol(), "").replace(getGroupingSeparator(), "")
                .trim();
        try {
            return formatAmount(new BigDecimal(plain));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatAmount(double amount) {
        // BigDecimal.valueOf works from the double's shortest decimal string, so 0.1 formats as
        // "$0.10" rather than from its binary expansion.
        return formatAmount(BigDecimal.valueOf(amount));
    }

    public static String formatAmount(Number amount) {
        if (amount == null) {
            return "";
        }
        BigDecimal value = amount instanceof BigDecimal ? (BigDecimal) amount
                : new BigDecimal(amount.toString());
        // The absolute value is formatted and the minus sign added here, so a negative always
        // reads "-$3.00" whatever pattern the locale uses for negatives.
        String text = currencyFormat().format(value.abs());
        return value.signum() < 0 ? "-" + text : text;
    }

    public static String formatCurrency(String amount) {
        return formatAmount(amount);
    }

    public static String formatCurrency(double amount) {
        return formatAmount(amount);
    }

    public static String formatCurrency(Number amount) {
        return formatAmount(amount);
    }

    public static String getCurrencySymbol() {
        // The symbol comes from the locale's data for USD. formatAmount strips this exact text
        // before it parses.
        return Currency.getInstance("USD").getSymbol(getSupportedLocale());
    }

    public static String getGroupingSeparator() {
        return String.valueOf(DecimalFormatSymbols.getInstance(getSupportedLocale()).getGroupingSeparator());
    }

    /** Cents shown beside the whole amount: ".5" style input gives ".50". */
    public static String formatCents(String cents) {
        // All non-digits are dropped. Fewer than two digits are padded on the right with zeros, so
        // "5" gives ".50" and "" or null gives ".00". Longer input is kept whole: "567" gives
        // ".567".
        String digits = cents == null ? "" : cents.replaceAll("[^0-9]", "");
        if (digits.length() < 2) {
            digits = (digits + "00").substring(0, 2);
        }
        return "." + digits;
    }

    /** The split whole/cents style applies only when both parts hold text. */
    public static boolean shouldHideCents(String whole, String cents) {
        // True, meaning hide the split style, when either part is null or empty.
        return isAnyEmpty(whole, cents);
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Account numbers, phone numbers and ids                                                   */
    /* ---------------------------------------------------------------------------------------- */

    /** Only the last four characters stay visible: "123456789" becomes "*6789". */
    public static String maskAccountNumber(String number) {
        if (isBlank(number)) {
            return "";
        }
        String trimmed = number.trim();
        // Four characters or fewer come back whole and unmasked, so "1234" stays "1234". Longer
        // numbers always get exactly one asterisk before the last four.
        return trimmed.length() <= 4 ? trimmed : "*" + trimmed.substring(trimmed.length() - 4);
    }

    public static String formatAccountNumber(String number) {
        return maskAccountNumber(number);
    }

    public static Pattern getPhonePattern() {
        // A new pattern is compiled on each call. It matches ten digits with optional parentheses
        // around the area code and an optional space, dash or dot between groups, such as "(555)
        // 123-4567" or "555.123.4567". A leading country code does not match.
        return Pattern.compile("^\\(?(\\d{3})\\)?[- .]?(\\d{3})[- .]?(\\d{4})$");
    }

    public static String normalizePhoneNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        // Non-digits are removed, then one leading 1 is dropped from eleven digits: "+1
        // 555-123-4567" becomes "5551234567". Other lengths keep all their digits.
        return digits.length() == 11 && digits.startsWith("1") ? digits.substring(1) : digits;
    }

    /** Ten digits become "(555) 123-4567"; anything else is returned unchanged. */
    public static String formatPhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        String digits = normalizePhoneNumber(number);
        if (digits.length() != 10) {
            // When the result is not ten digits, the original text is returned, not the stripped
            // digits.
            return number;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }

    public static boolean isValidPhoneNumber(String number) {
        // Counts as valid when exactly ten digits remain after normalising, so "+1 (555) 123-4567"
        // passes and a seven-digit number does not.
        return number != null && normalizePhoneNumber(number).length() == 10;
    }

    /** Just the digits of the ten-digit phone number, for logging a call. */
    public static void logPhoneNumber(String number) {
        if (isLoggingEnabled()) {
            // The number is reduced to its last four digits ("*4567") before logging, and nothing
            // is logged unless the logging_enabled flag is on.
            Log.d(TAG, "phone " + maskAccountNumber(normalizePhoneNumber(number)));
        }
    }

    /** The FI id without its "DI" prefix: "DI1234" becomes "1234". */
    public static String formatFiid(String fiid) {
        if (fiid == null) {
            return null;
        }
        String trimmed = fiid.trim();
        // The prefix test ignores case, so "di1234" also becomes "1234". regionMatches is false
        // for text shorter than two characters, so "D" stays as it is.
        return trimmed.regionMatches(true, 0, "DI", 0, 2) ? trimmed.substring(2) : trimmed;
    }

    public static String formatFiId(String fiid) {
        return formatFiid(fiid);
    }

    public static String formatId(String fiid) {
        return formatFiid(fiid);
    }

    public static String normalize(String fiid) {
        return formatFiid(fiid);
    }

    public static String normalizeId(String fiid) {
        return formatFiid(fiid);
    }

    public static String normalizeValue(String fiid) {
        return formatFiid(fiid);
    }

    public static String resolveFiid(String fiid) {
        return formatFiid(fiid);
    }

    public static String resolveValue(String fiid) {
        return formatFiid(fiid);
    }

    public static String encode(String value) {
        try {
            // The "DI" prefix is stripped before form encoding, so "DI12 34" becomes "12+34", with
            // the space turned into "+".
            return value == null ? null : URLEncoder.encode(formatFiid(value), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Keeps letters, digits, dots, dashes and underscores of a downloaded file's name. */
    public static String sanitizeFileName(String name) {
        if (isBlank(name)) {
            return "download";
        }
        // Quotes are removed first, then the text is trimmed and every remaining disallowed
        // character becomes "_": a quoted "my report".pdf gives "my_report.pdf". A blank name
        // gives "download".
        String cleaned = name.replace("\"", "").trim().replaceAll("[^A-Za-z0-9._-]", "_");
        return cleaned.isEmpty() ? "download" : cleaned;
    }

    /* Request ids */

    public static String generateTid() {
        // A random version 4 UUID, 36 characters with dashes. Every id helper below returns one of
        // these, so the ids share one format.
        return UUID.randomUUID().toString();
    }

    public static String getTransactionId() {
        return generateTid();
    }

    public static String newTrackingId() {
        return generateTid();
    }

    public static String generateSessionId() {
        return generateTid();
    }

    public static String createLoginId() {
        return generateTid();
    }

    /** 32 random hex characters. */
    public static String generateToken() {
        // 16 random bytes, each written as two lowercase hex digits, give the 32 characters.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return toHex(bytes);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 prints as "ff" and not
            // a sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Per-user preference files                                                                */
    /* ---------------------------------------------------------------------------------------- */

    /**
     * The shared preferences file of a user: a hash of the name, so no user id shows in the file
     * system. The same name always gives the same file.
     */
    public static String getPrefsFileName(String userName) {
        // The name is trimmed and lowercased first, so " UserOne " and "userone" share a file. A
        // null name is hashed as "".
        String name = userName == null ? "" : userName.trim().toLowerCase(Locale.US);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // SHA-256 gives 32 bytes, so the file name is "user_" followed by 64 hex characters.
            return "user_" + toHex(digest.digest(name.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Reached only when the platform has no SHA-256. It gives a shorter name from
            // String.hashCode, which differs from the name the digest path gives for the same
            // user.
            return "user_" + Integer.toHexString(name.hashCode());
        }
    }

    public static String getPreferencesName(String userName) {
        return getPrefsFileName(userName);
    }

    public static String getPrefsName(String userName) {
        return getPrefsFileName(userName);
    }

    public static String getUserPreferencesName(String userName) {
        return getPrefsFileName(userName);
    }

    public static String prefsName(String userName) {
        return getPrefsFileName(userName);
    }

    /* ---------------------------------------------------------------------------------------- */
    /* App identity and request parameters                                                      */
    /* ---------------------------------------------------------------------------------------- */

    public static String getAppVersion() {
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            // versionName may be null. That, or a failed package lookup (""), leads getUserAgent
            // to throw.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()).toString();
    }

    /**
     * Checks that the properties every request needs are set: the FI id and the base URL.
     */
    public static void verifyAppProperties() throws AppPropertyException {
        // The FI id and the base URL must both hold non-blank text. Either one missing raises the
        // same exception.
        if (isBlank(getString(R.string.fiid)) || isBlank(getString(R.string.base_url))) {
            throw new AppPropertyException(new IllegalStateException("app properties missing"));
        }
    }

    /** The app type as the server knows it: "mobile", "wear" or "widget". */
    public static String getAppTypeValue(AppConstants.AppType type) {
        // Throws NullPointerException for a null type. getUserAgent and both aliases below share
        // that.
        return type.getValue();
    }

    public static String getAppTypeName(AppConstants.AppType type) {
        return getAppTypeValue(type);
    }

    public static String getAppTypeHeader(AppConstants.AppType type) {
        return getAppTypeValue(type);
    }

    /**
     * "AppName/5.2.1 (Android 14; mobile; Pixel 7)". Fails when the app's version can't be read.
     */
    public static String getUserAgent(AppConstants.AppType type) throws AppPropertyException {
        String version = getAppVersion();
        if (isEmpty(version)) {
            throw new AppPropertyException(new IllegalStateException("no app version"));
        }
        // Spaces in the app name become underscores so the product token has none. An app named
        // "My Bank" at version "5.2.1", running as the mobile type, starts "My_Bank/5.2.1 (Android
        // ".
        return getAppName().replace(' ', '_') + "/" + version + " (Android " + Build.VERSION.RELEASE
                + "; " + getAppTypeValue(type) + "; " + Build.MODEL + ")";
    }

    public static String getClientId() {
        return getString(R.string.apigee_client_id);
    }

    public static String getClientSecret() {
        return getString(R.string.apigee_client_secret);
    }

    /** The first IPv4 address of this device that is not the loopback one, or null. */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are walked in enumeration order and the first
            // non-loopback IPv4 wins, so IPv6 addresses are skipped. Any exception, including a
            // null interface list, ends with null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            logDebug();
        }
        return null;
    }

    public static String getDeviceId() {
        // The ANDROID_ID setting from the system's secure settings, read through the application's
        // content resolver.
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** An absolute URL as it is; a path is put after the app's server address (RequestHeaders.baseUrl). */
    public static String buildUrl(String url) {
        if (url == null) {
            // A null url gives the base address alone.
            return RequestHeaders.buildUrl("");
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = RequestHeaders.buildUrl("");
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return base + url;
    }

    public static String resolveUrl(String url) {
        return buildUrl(url);
    }

    public static String sanitizeUrl(String url) {
        return buildUrl(url);
    }

    public static URI parseUrl(String url) {
        // Only spaces are percent-encoded. Any other character a URI forbids makes URI.create
        // throw IllegalArgumentException.
        return URI.create(buildUrl(url).trim().replace(" ", "%20"));
    }

    public static HostnameVerifier getHostNameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLContext getSslContext() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            sslContext.init(null, null, null);
            return sslContext;
        } catch (Exception e) {
            handleException();
            // On failure the error is logged and null is returned, so callers must handle null.
            return null;
        }
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Feature flags                                                                            */
    /* ---------------------------------------------------------------------------------------- */

    /**
     * A bool resource read by name; false when the app defines no such flag.
     */
    private static boolean flag(String name) {
        if (appContext == null) {
            return false;
        }
        // Flags are read by name, so an app only needs to define the bools it uses. A name with no
        // resource gives false instead of Resources.NotFoundException, and so does a null
        // appContext.
        int id = res().getIdentifier(name, "bool", appContext.getPackageName());
        return id != 0 && res().getBoolean(id);
    }

    public static boolean isLoggingEnabled() {
        return flag("logging_enabled");
    }

    public static boolean isDebugLoggingEnabled() {
        return flag("debug_logging_enabled");
    }

    public static boolean isDebugBuild() {
        // True when the installed package is marked debuggable, and false before init.
        return appContext != null
                && (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isEpoxyLoginConfigEnabled() {
        return flag("epoxy_login_config_enabled");
    }

    public static boolean isEpoxyLogin() {
        // Needs the bool resource, loaded prefs, and the stored "epoxyLoginConfigEnabled" value.
        // That value counts as true when it has never been written.
        return isEpoxyLoginConfigEnabled() && PrefsStore.prefs != null
                && PrefsStore.getBooleanOr("epoxyLoginConfigEnabled", true);
    }

    public static boolean isEpoxyEnabled() {
        return flag("epoxy_enabled");
    }

    public static boolean isDynamicConfigurationEnabled() {
        return flag("dynamic_configuration_enabled");
    }

    public static boolean usesLoginPageConfiguration() {
        return isDynamicConfigurationEnabled();
    }

    public static boolean isMultiUserEnabled() {
        return flag("multi_user_enabled");
    }

    public static boolean isForgotLoginEnabled() {
        return flag("forgot_login_enabled");
    }

    public static boolean isSelfUnlockEnabled() {
        return flag("self_unlock_enabled");
    }

    public static boolean isUnlockOptionAvailable() {
        return isSelfUnlockEnabled();
    }

    public static boolean isCustomLoginEnabled() {
        return flag("custom_login_enabled");
    }

    public static boolean isBmaLoginEnabled() {
        return flag("bma_login_enabled");
    }

    public static boolean isBioCatchEnabled() {
        return flag("biocatch_enabled");
    }

    public static boolean isLocalizedLabelEnabled() {
        return flag("localized_label_enabled");
    }

    public static boolean isSha256Enabled() {
        return flag("sha256_signature_enabled");
    }

    public static boolean isCoreApiEnabled() {
        return flag("core_api_enabled");
    }

    public static boolean isNewApiEnabled() {
        return isCoreApiEnabled();
    }

    public static boolean useNewApi() {
        return isCoreApiEnabled();
    }

    public static boolean isCheckImageApiEnabled() {
        return flag("check_image_api_enabled");
    }

    public static boolean isPostedLabelEnabled() {
        return flag("posted_label_enabled");
    }

    public static boolean isAvailableBalancePrimary() {
        return flag("available_balance_primary");
    }

    public static boolean isAvailableBalanceFirst() {
        return isAvailableBalancePrimary();
    }

    public static boolean shouldAvailableBalanceEmphasized() {
        return isAvailableBalancePrimary();
    }

    public static boolean isPayButtonEnabled() {
        return flag("pay_button_enabled");
    }

    public static boolean isAddPayeeDisabled() {
        return flag("add_payee_disabled");
    }

    public static boolean shouldShowDisclosures() {
        return flag("bill_pay_disclosures_enabled");
    }

    public static boolean isPurchaseRewardsEnabled() {
        return flag("purchase_rewards_enabled");
    }

    public static boolean isOffersEnabled() {
        return flag("offers_enabled");
    }

    public static boolean isStoreLocatorEnabled() {
        return flag("store_locator_enabled");
    }

    public static boolean isFooterHidden() {
        return flag("rewards_footer_hidden");
    }

    public static boolean isMessagesEnabled() {
        return flag("messages_enabled");
    }

    public static boolean isHornIconEnabled() {
        return flag("horn_icon_enabled");
    }

    public static boolean isBadgeEnabled() {
        return flag("badge_enabled");
    }

    public static boolean isOfflineMode() {
        return flag("offline_mode");
    }

    public static boolean isPushEnabled() {
        return flag("push_enabled");
    }

    public static boolean isPushSupported() {
        return isPushEnabled();
    }

    /** True once the device is registered for push: it has the token Firebase gave it (FcmHelper). */
    public static boolean isPushRegistered() {
        return !android.text.TextUtils.isEmpty(app.fcm.FcmHelper.getToken());
    }

    public static boolean isFcmEnabled() {
        return flag("fcm_enabled");
    }

    public static boolean isPushListHidden() {
        return flag("push_list_hidden");
    }

    public static boolean isAccountSelectionEnabled() {
        return flag("push_account_selection_enabled");
    }

    public static boolean isTinEnabled() {
        return flag("tin_enabled");
    }

    public static boolean isTpvAlertsEnabled() {
        return flag("tpv_alerts_enabled");
    }

    public static boolean isCommHubEnabled() {
        return flag("comm_hub_enabled");
    }

    public static boolean isPulsateEnabled() {
        return flag("pulsate_enabled");
    }

    public static boolean isSensibillEnabled() {
        return flag("sensibill_enabled");
    }

    public static boolean isGeolocationEnabled() {
        return flag("geolocation_enabled");
    }

    public static boolean isIssueDirectPushEnabled() {
        return flag("issue_direct_push_enabled");
    }

    public static boolean isLocatorEnabled() {
        return flag("locator_enabled");
    }

    public static boolean isLocationsEnabled() {
        return isLocatorEnabled();
    }

    public static boolean isLocationsNavigationEnabled() {
        // Both the locator flag and the navigation flag must be on.
        return isLocatorEnabled() && flag("locations_navigation_enabled");
    }

    public static boolean isP2PEnabled() {
        return flag("p2p_enabled");
    }

    public static boolean isXSellEnabled() {
        return flag("xsell_enabled");
    }

    public static boolean isXSellFlow() {
        // Needs the flag, loaded prefs, and a stored "xsell_flow" value of true.
        return isXSellEnabled() && PrefsStore.prefs != null && PrefsStore.getBoolean("xsell_flow");
    }

    public static boolean isCustomTitleEnabled() {
        return flag("custom_title_enabled");
    }

    public static boolean isContactUsTitleEnabled() {
        return flag("contact_us_title_enabled");
    }

    public static boolean useCompactHeader() {
        return flag("compact_header_enabled");
    }

    public static boolean isCompactMode() {
        return useCompactHeader();
    }

    public static boolean isRightPaddingNeeded() {
        // Screens at SCREENLAYOUT_SIZE_LARGE or above get the extra padding.
        return isTablet();
    }

    public static boolean hasFiContactInfo() {
        return !isBlank(getString(R.string.fi_contact_phone));
    }

    public static boolean canMakeCalls() {
        // False on devices without telephony hardware.
        return appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** The forgot-login page of the FI from its resources. */
    public static String getForgotLoginUrl() {
        return getDefaultForgotLoginUrl();
    }

    /** The forgot-login link of the login page's configuration; the FI's default without one. */
    public static String getForgotLoginUrl(Object loginPageConfiguration) {
        // Anything that is not a LoginPageConfiguration, null included, falls through to the
        // resource URL. So does a link that is null or empty.
        if (loginPageConfiguration instanceof com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration) {
            com.banking.bankinglibrary.model.JSON.PageLink link = ((com.banking.bankinglibrary.model.JSON.fiConfiguration.LoginPageConfiguration) loginPageConfiguration).getForgotLoginData();
            if (link != null && !isNullOrEmpty(link.getLink())) {
                return link.getLink();
            }
        }
        return getDefaultForgotLoginUrl();
    }

    public static String getDefaultForgotLoginUrl() {
        return getString(R.string.forgot_login_url);
    }

    /** A settings section counts as configured when it exists. */
    public static boolean isConfigured(Object configuration) {
        return configuration != null;
    }

    /* Demo mode */

    public static boolean isDemoModeAllowed() {
        return flag("demo_mode_allowed");
    }

    public static void setDemoMode(boolean enabled) {
        demoMode = enabled;
        isDemoMode = enabled;
    }

    public static boolean enableDemoMode() {
        // Demo mode turns on only when the flag allows it, and calling this when it is not allowed
        // turns demo mode off.
        setDemoMode(isDemoModeAllowed());
        return demoMode;
    }

    public static boolean enableDemoUser() {
        // Follows the same rule for the demo user, independently of demoMode.
        isDemoUser = isDemoModeAllowed();
        return isDemoUser;
    }

    /* Error kinds */

    /** A credential (CAS) service error: its text names the CAS code. */
    public static boolean isCasError(Object error) {
        // Checks whether the object's text contains "CAS" in any letter case, anywhere in the
        // string.
        return error != null && String.valueOf(error).toUpperCase(Locale.US).contains("CAS");
    }

    public static boolean isCredentialRevoked(Object error) {
        return error != null && String.valueOf(error).toUpperCase(Locale.US).contains("REVOKED");
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Features seen by the user                                                                */
    /* ---------------------------------------------------------------------------------------- */

    public static void setCurrentFeature(String featureId) {
        currentFeature = featureId;
        // Nothing is stored before PrefsStore is loaded or for a null id, though currentFeature is
        // set either way.
        if (PrefsStore.prefs != null && featureId != null) {
            PrefsStore.putBoolean("feature_seen_" + featureId, true);
            // PrefsStore.putInt takes the value first and the key second. The stored count is the
            // previous one plus one.
            PrefsStore.putInt(PrefsStore.getInt("feature_use_" + featureId) + 1, "feature_use_" + featureId);
        }
    }

    public static void trackFeature(String featureId) {
        setCurrentFeature(featureId);
    }

    public static void trackFeatureUsage(String featureId) {
        setCurrentFeature(featureId);
    }

    public static void trackFeatureVisit(String featureId) {
        setCurrentFeature(featureId);
    }

    public static void logFeatureUsage(String featureId) {
        setCurrentFeature(featureId);
    }

    public static void logFeature(String featureId) {
        setCurrentFeature(featureId);
    }

    public static void logEvent(String featureId) {
        setCurrentFeature(featureId);
    }

    public static boolean isFeatureSeen(String featureId) {
        // Reads the key setCurrentFeature writes. The id is trimmed before the key is built, and a
        // null id throws.
        return PrefsStore.prefs != null && PrefsStore.getBoolean("feature_seen_" + featureId.trim());
    }

    /** The features new in this version, from R.string.new_features, become the user's list. */
    public static void prepareNewFeatures() {
        // Written only when the key is absent, so an existing list is never replaced by a later
        // new_features text.
        if (PrefsStore.prefs != null && !PrefsStore.containsKey("user_new_feature")) {
            PrefsStore.putString("user_new_feature", getString(R.string.new_features));
        }
    }

    /* Navigation waiting for the more screen */

    public static String getPendingNavigation() {
        return pendingNavigation;
    }

    public static void setPendingNavigation(String itemId) {
        pendingNavigation = itemId;
    }

    public static String getCurrentNavigation() {
        return currentNavigation;
    }

    public static boolean isNavigationInProgress() {
        // A navigation counts as in progress while a target is pending and navigationHandled is
        // still false.
        return !navigationHandled && pendingNavigation != null;
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Session                                                                                  */
    /* ---------------------------------------------------------------------------------------- */

    public static void setSessionActive(boolean active) {
        sessionActive = active;
    }

    public static void setGliaActive(boolean active) {
        gliaActive = active;
    }

    /** A Glia engagement needs a live session and the feature. */
    public static boolean canStartGlia() {
        // Needs both the sessionActive flag and the glia_enabled resource.
        return sessionActive && flag("glia_enabled");
    }

    public static void checkSession() {
        if (!sessionActive) {
            logDebug();
        }
    }

    public static void clearSession() {
        // Clears the session flag, the selected feature, the pending navigation and the kept
        // accounts. Demo flags, currentFeature, currentNavigation and gliaActive are left as they
        // are.
        sessionActive = false;
        selectedFeatureId = null;
        pendingNavigation = null;
        mAccountsResponse = null;
    }

    public static void clearSessionData() {
        clearSession();
    }

    public static void storeAccounts(Object accounts) {
        // The previous response is replaced, not merged.
        mAccountsResponse = accounts;
    }

    public static void storeAccountsResponse(Object accounts) {
        mAccountsResponse = accounts;
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Device                                                                                   */
    /* ---------------------------------------------------------------------------------------- */

    public static boolean isTablet() {
        // Both large and xlarge layouts pass, since the test is at or above
        // SCREENLAYOUT_SIZE_LARGE.
        return (res().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPortrait() {
        // Any orientation other than landscape, including undefined, counts as portrait.
        return res().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape() {
        return !isPortrait();
    }

    public static int getScreenHeight() {
        return res().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return res().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight() {
        int id = res().getIdentifier("status_bar_height", "dimen", "android");
        // The platform's status_bar_height dimen is looked up by name, and 0 is returned when it
        // does not exist.
        return id > 0 ? res().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(float dp) {
        // Converted with the current density and rounded: 16dp at density 2.625 gives 42px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res().getDisplayMetrics()));
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view takes focus first so the input method has a target. SHOW_IMPLICIT lets the
        // input method decline the request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /* Calls and mail */

    /** Opens the dialer with the number filled in. */
    public static void dialPhoneNumber(String number) {
        if (isBlank(number)) {
            return;
        }
        // The number is trimmed and URI-encoded, so "+1 555" becomes "tel:%2B1%20555". Blank input
        // opens nothing.
        dial(Uri.parse("tel:" + Uri.encode(number.trim())));
    }

    public static void dial(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        // NEW_TASK is needed because the dialer is started from the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, a short toast replaces the crash.
            showActivityNotFoundError();
        }
    }

    public static void dial(String uri) {
        // The text is used as given and only gets a "tel:" prefix when it lacks one. A null string
        // throws.
        dial(Uri.parse(uri.startsWith("tel:") ? uri : "tel:" + uri));
    }

    public static void callNumber(String number) {
        dialPhoneNumber(number);
    }

    public static void callPhoneNumber(String number) {
        dialPhoneNumber(number);
    }

    public static void dialNumber(String number) {
        dialPhoneNumber(number);
    }

    public static void dialPhone(String number) {
        dialPhoneNumber(number);
    }

    /** Opens the mail app for a "mailto:" link. */
    public static void sendEmail(Context ctx, String mailto) {
        // A "mailto:" prefix is added when missing. ACTION_SENDTO with that scheme goes only to
        // apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto.startsWith("mailto:") ? mailto : "mailto:" + mailto));
        if (!(ctx instanceof Activity)) {
            // NEW_TASK is added only when the context is not an Activity, because starting from
            // another context requires it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showActivityNotFoundError();
        }
    }

    public static void sendMail(Context ctx, String mailto) {
        sendEmail(ctx, mailto);
    }

    public static void showActivityNotFoundError() {
        Toast.makeText(appContext, R.string.activity_not_found_error, Toast.LENGTH_SHORT).show();
    }

    /** Asks for the notification permission where the platform needs one (Android 13 on). */
    public static void requestNotificationPermission(Activity activity) {
        // Asks only on Android 13 or later and only when the permission is not yet granted, so
        // earlier versions and repeat calls after a grant do nothing.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED) {
            // The answer returns to the activity's permission result callback with request code
            // 101.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
        }
    }

    /* Request headers: the default ones of RequestHeaders, under the names the screens use */

    @SuppressWarnings("unchecked")
    public static HashMap<String, String> getDefaultHeaders() {
        return RequestHeaders.buildDefaultHeaders();
    }

    /** The default headers; a web page that cannot be signed for is left unloaded by the caller. */
    public static HashMap<String, String> getHeaders() throws AppPropertyException {
        return getDefaultHeaders();
    }

    public static HashMap<String, String> getRequestHeaders() {
        return getDefaultHeaders();
    }

    /* Requests the screens don't wait for */

    private static final java.util.concurrent.atomic.AtomicInteger LOG_REQUEST_IDS =
            new java.util.concurrent.atomic.AtomicInteger(90000);

    /**
     * Sends a log request (a global log entry) through the network service; the listener gets its
     * answer.
     */
    public static void sendGlobalLog(BaseInfoObj request, NetworkEventListener listener) {
        // Ids start at 90001 and rise by one per call. The atomic counter gives concurrent calls
        // distinct ids.
        int requestId = LOG_REQUEST_IDS.incrementAndGet();
        AppSession session = AppSession.getInstance();
        // The intent carries only the requestId, so the request and its listener are registered in
        // the session under that id before the service starts.
        session.putRequest(request, requestId);
        session.putListener(requestId, listener);
        // The service is named by its class string and started from the application context.
        Intent intent = new Intent().setClassName(appContext, "com.banking.bankinglibrary.services.NetworkService");
        intent.putExtra("requestId", requestId);
        appContext.startService(intent);
    }

    /**
     * A message with an OK button; when it closes, the event is posted on the event bus (a screen
     * waiting for it, such as a deep link screen, closes then).
     */
    public static void showAlertDialog(Activity activity, String title, String message, String tag,
                                       final Object eventOnClose) {
        // No dialog is shown for a missing or finishing activity, because showing a window on one
        // fails.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.AlertButton_OK, null)
                .create();
        // The dismiss listener runs however the dialog closes (OK, back or a touch outside), so
        // the event is posted in every case. The OK button's null listener just dismisses.
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (eventOnClose != null) {
                    getEventBus().post(eventOnClose);
                }
            }
        });
        dialog.show();
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Event bus                                                                                */
    /* ---------------------------------------------------------------------------------------- */

    /**
     * The app's bus. Screens register on it whether or not they handle an event themselves (the
     * out-of-band polling screen only posts): one with no handler is taken and hears nothing.
     */
    private static final EventBus APP_BUS = new EventBus() {
        @Override
        public void register(Object subscriber) {
            // EventBus throws EventBusException when a subscriber has no @Subscribe method.
            // Catching it lets such screens call register; the bus then delivers nothing to them.
            try {
                super.register(subscriber);
            } catch (org.greenrobot.eventbus.EventBusException e) {
                // no @Subscribe method: nothing to deliver to it
            }
        }
    };

    public static EventBus getEventBus() {
        return APP_BUS;
    }

    public static EventBus getBus() {
        return APP_BUS;
    }

    /* ---------------------------------------------------------------------------------------- */
    /* Logging                                                                                  */
    /* ---------------------------------------------------------------------------------------- */

    /** Writes the calling method's place to the debug log when logging is on. */
    private static void logCaller(int priority) {
        if (!isLoggingEnabled()) {
            return;
        }
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Frame 0 is logCaller, frame 1 the public wrapper (logDebug and the rest), and frame 2
        // the code that called the wrapper. Wrappers must therefore call logCaller directly, or a
        // different frame is logged. A shorter stack falls back to its last frame.
        StackTraceElement caller = stack.length > 2 ? stack[2] : stack[stack.length - 1];
        // Writes "Class.method:line" at the given priority, for example "com.x.Y.load:42".
        Log.println(priority, TAG, caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }

    public static void log() {
        logCaller(Log.DEBUG);
    }

    public static void logDebug() {
        logCaller(Log.DEBUG);
    }

    public static void debugLog() {
        logCaller(Log.DEBUG);
    }

    public static void trace() {
        logCaller(Log.VERBOSE);
    }

    public static void logTrace() {
        logCaller(Log.VERBOSE);
    }

    public static void logInfo() {
        logCaller(Log.INFO);
    }

    public static void logWarning() {
        logCaller(Log.WARN);
    }

    public static void logError() {
        logCaller(Log.ERROR);
    }

    public static void logException() {
        logCaller(Log.ERROR);
    }

    public static void logNonFatal() {
        logCaller(Log.WARN);
    }

    public static void handleException() {
        logCaller(Log.ERROR);
    }

    public static void onException() {
        logCaller(Log.ERROR);
    }

    public static void reportError() {
        logCaller(Log.ERROR);
    }

    public static void reportFailure() {
        logCaller(Log.ERROR);
    }

    public static void logParseError() {
        logCaller(Log.ERROR);
    }

    public static void logSessionError() {
        logCaller(Log.ERROR);
    }

    public static void logWebViewEvent() {
        logCaller(Log.DEBUG);
    }

    public static void logEvent() {
        logCaller(Log.DEBUG);
    }

    public static void onServerMessage() {
        logCaller(Log.DEBUG);
    }

    public static void onScreenCreated() {
        logCaller(Log.DEBUG);
    }

    public static void prepareForRequest() {
        logCaller(Log.DEBUG);
    }

    public static void resetPollingState() {
        logCaller(Log.DEBUG);
    }

    public static void refreshLatestTimeStamp() {
        if (PrefsStore.prefs != null) {
            // PrefsStore.putLong takes the value first and the key second. Nothing is stored
            // before prefs are loaded.
            PrefsStore.putLong(System.currentTimeMillis(), "latestTimeStamp");
        }
    }

    public static void hideLoading() {
        logCaller(Log.DEBUG);
    }

    public static void hideProgressDialog() {
        logCaller(Log.DEBUG);
    }

    public static void prepareActivity(Activity activity) {
        // Runs init from the activity only when it has not run yet. init then keeps the
        // application context, not the activity.
        if (appContext == null) {
            init(activity);
        }
    }
}

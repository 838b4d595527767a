package com.beltera.mcs.utils;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;

import com.banking.bankinglibrary.utils.Utils;
import com.beltera.mcs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Currency;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers of the card services screens: whether they run inside the host app (SDK mode),
 * selection arguments of the database providers, amount formatting, device checks and small view
 * helpers.
 */
public final class OnDotAppUtils {

    public static final String PREFS = "card_services_state";
    public static final String KEY_SESSION_ACTIVE = "sdk_session_active";

    private static Context appContext;

    private OnDotAppUtils() {
    }

    /**
     * Keeps the application context. With reset, the stored session flag is cleared as well.
     */
    public static void initialize(Context context, boolean reset) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (reset) {
            setSessionFlag(appContext, false);
        }
    }

    /** The context of the app: the one given to {@link #initialize}, else the banking app's. */
    private static Context context() {
        return appContext != null ? appContext : Utils.appContext;
    }

    private static boolean flag(String name) {
        Context context = context();
        if (context == null) {
            return false;
        }
        int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        return id != 0 && context.getResources().getBoolean(id);
    }

    /* Where the card services run */

    /** The card services run inside the host banking app, through its card SDK. */
    public static boolean isSdkMode() {
        return flag("card_sdk_mode");
    }

    public static boolean isSdkMode(Context context) {
        initializeIfNeeded(context);
        return isSdkMode();
    }

    public static boolean isSdkEnabled() {
        return isSdkMode();
    }

    public static boolean isSdkDisabled() {
        return !isSdkMode();
    }

    /** The host app starts the card SDK when the application is created. */
    public static boolean isCardSdkEnabled() {
        return flag("card_sdk_enabled");
    }

    /** The card services are an app of their own, not part of a host app. */
    public static boolean isCardApp() {
        return !isSdkMode();
    }

    /** The app shows cards only, without the host's accounts. */
    public static boolean isCardOnlyApp(Context context) {
        initializeIfNeeded(context);
        return flag("card_only_app");
    }

    public static boolean isCardOnlyMode(Context context) {
        return isCardOnlyApp(context);
    }

    public static boolean isEnabled() {
        return isSdkMode();
    }

    public static boolean isEnabled(Context context) {
        initializeIfNeeded(context);
        return isSdkMode();
    }

    private static void initializeIfNeeded(Context context) {
        if (appContext == null && context != null) {
            initialize(context, false);
        }
    }

    /** Stores whether the SDK session with the host app is active. */
    public static void setSessionFlag(Context context, boolean active) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_SESSION_ACTIVE, active).apply();
    }

    /** The push token stored for the card services, or null. */
    public static String getPushNotificationToken(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getString("push_token", null);
    }

    /** A progress indicator for SDK requests: the hidden state clears a shown one. */
    public static void showProgress(Context context, boolean show) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            if (window != null) {
                window.getDecorView().setAlpha(show ? 0.6f : 1f);
            }
        }
    }

    /* Selection arguments of the providers */

    /** The selection arguments with one more value at the end. */
    public static String[] appendSelectionArg(String[] args, String value) {
        if (args == null) {
            return new String[]{value};
        }
        String[] result = Arrays.copyOf(args, args.length + 1);
        result[args.length] = value;
        return result;
    }

    public static String[] appendToArray(String[] args, String value) {
        return appendSelectionArg(args, value);
    }

    public static String[] concatArgs(String[] args, String value) {
        return appendSelectionArg(args, value);
    }

    public static String[] combineSelectionArgs(String[] args, String value) {
        return appendSelectionArg(args, value);
    }

    public static String[] join(String[] args, String value) {
        return appendSelectionArg(args, value);
    }

    public static String[] withSelectionArg(String[] args, String value) {
        return appendSelectionArg(args, value);
    }

    /* Amounts */

    private static Currency currencyOf(String code) {
        try {
            return Currency.getInstance(code == null || code.trim().isEmpty() ? "USD" : code.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return Currency.getInstance("USD");
        }
    }

    /**
     * The symbol of a currency code ("EUR" gives "€"); a text that is no currency code is taken
     * as the symbol itself.
     */
    public static String getCurrencySymbol(Context context, String currency, Object groupId) {
        if (currency == null || currency.trim().isEmpty()) {
            return Currency.getInstance("USD").getSymbol(Locale.US);
        }
        try {
            return Currency.getInstance(currency.trim().toUpperCase(Locale.US)).getSymbol(Locale.US);
        } catch (IllegalArgumentException e) {
            return currency;
        }
    }

    /** The amount with two decimals and grouping, after the currency symbol: "$1,234.50". */
    public static String formatAmount(Context context, double amount, String currency) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        String symbol = getCurrencySymbol(context, currency, null);
        String text = symbol + format.format(Math.abs(amount));
        return amount < 0 ? "-" + text : text;
    }

    public static String formatAmount(Context context, String amount, String currency) {
        try {
            return formatAmount(context, Double.parseDouble(amount.replace(",", "").trim()), currency);
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /** The amount in dollars: "$1,234.50". */
    public static String formatAmount(Context context, double amount) {
        return formatAmount(context, amount, "USD");
    }

    /** The amount in dollars: "$1,234.50". */
    public static String formatCurrency(Context context, double amount) {
        return formatAmount(context, amount, "USD");
    }

    /* Text */

    /** The last characters of a card or account number ("1234567890", 4 gives "7890"). */
    public static String getLastCharacters(String text, int count) {
        if (text == null) {
            return "";
        }
        return text.length() <= count ? text : text.substring(text.length() - count);
    }

    public static String lastDigits(String text, int count) {
        return getLastCharacters(text, count);
    }

    public static String getLastDigits(String text, int count) {
        return getLastCharacters(text, count);
    }

    /**
     * A phone number as shown: ten digits become "(555) 123-4567", with the leading "+1" when
     * international is set. Other numbers are returned unchanged.
     */
    public static String formatPhoneForDisplay(String phone, boolean international) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        if (digits.length() != 10) {
            return phone;
        }
        String local = "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
        return international ? "+1 " + local : local;
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.replaceAll("[^0-9]", "").length() >= 10;
    }

    public static boolean isValidPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    /** The entries as URL query text: "a=1&b=x%20y"; entries without a value are left out. */
    public static String toQueryString(Map<String, ?> parameters) {
        StringBuilder query = new StringBuilder();
        if (parameters == null) {
            return "";
        }
        for (Map.Entry<String, ?> entry : parameters.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }

    /** A map, collection or other value as JSON. */
    public static JSONObject toJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object item = entry.getValue();
                json.put(String.valueOf(entry.getKey()), item instanceof Collection
                        ? new JSONArray((Collection<?>) item) : item);
            }
            return json;
        }
        return new JSONObject(String.valueOf(value));
    }

    /* Device */

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /** True while a spoken-feedback service (a screen reader) is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled()
                && !manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
    }

    public static boolean isAccessibilityEnabled() {
        return isAccessibilityEnabled(context());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isTablet() {
        Context context = context();
        return context != null && (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        return isPackageInstalled(packageName, context);
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_appName_value);
    }

    /** The server of the card services. */
    public static String getBaseUrl(Context context) {
        return context.getString(R.string.card_services_base_url);
    }

    /* Screens and views */

    /** Starts the intent; a missing app is told to the user instead of failing. */
    public static void launchIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(context.getString(R.string.app_global_noAppFound_text), context, false);
        }
    }

    public static void startIntent(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    public static void openIntent(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    public static void startActivity(Context context, Intent intent) {
        launchIntent(context, intent);
    }

    public static void showMessage(String message, Context context, boolean longDuration) {
        Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void setStatusBarColor(int color, Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void setVisible(boolean visible, View view) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Enables or disables the view and everything inside it. */
    public static void setChildrenEnabled(boolean enabled, View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setChildrenEnabled(enabled, group.getChildAt(i));
            }
        }
    }

    public static void setViewEnabled(boolean enabled, View view) {
        setChildrenEnabled(enabled, view);
    }

    public static void setLayoutEnabled(boolean enabled, View view) {
        setChildrenEnabled(enabled, view);
    }

    public static void setViewsEnabled(boolean enabled, View view) {
        setChildrenEnabled(enabled, view);
    }

    public static void setEnabledWithChildren(boolean enabled, View view) {
        setChildrenEnabled(enabled, view);
    }

    /* Places */

    /**
     * The places matching the text as a geocoding answer: "status" ("OK" or "ZERO_RESULTS") and
     * "results", each with "formatted_address" and "geometry"/"location" ("lat", "lng").
     */
    public static JSONObject searchLocation(String text, Context context) {
        try {
            return toGeocodeJson(new Geocoder(context, Locale.US).getFromLocationName(text, 5));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static JSONObject geocodeAddress(String address, Activity activity) {
        return searchLocation(address, activity);
    }

    /** The address of the place, as a geocoding answer like {@link #searchLocation}. */
    public static JSONObject getLocationForCoordinates(Double latitude, Double longitude, Context context) {
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            return toGeocodeJson(new Geocoder(context, Locale.US).getFromLocation(latitude, longitude, 1));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static JSONObject toGeocodeJson(List<Address> addresses) {
        try {
            JSONObject answer = new JSONObject();
            JSONArray results = new JSONArray();
            if (addresses != null) {
                for (Address address : addresses) {
                    StringBuilder text = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (text.length() > 0) {
                            text.append(", ");
                        }
                        text.append(address.getAddressLine(i));
                    }
                    JSONObject location = new JSONObject();
                    location.put("lat", address.getLatitude());
                    location.put("lng", address.getLongitude());
                    JSONObject result = new JSONObject();
                    result.put("formatted_address", text.toString());
                    result.put("geometry", new JSONObject().put("location", location));
                    results.put(result);
                }
            }
            answer.put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
            answer.put("results", results);
            return answer;
        } catch (JSONException e) {
            return null;
        }
    }

    /* Input fields */

    /** Tints the field's underline or box with the colour. */
    public static void applyTint(View field, int color) {
        if (field != null) {
            ViewCompat.setBackgroundTintList(field, ColorStateList.valueOf(color));
        }
    }

    public static void applyTintColor(View field, int color) {
        applyTint(field, color);
    }

    public static void applyEditTextColor(View field, int color) {
        applyTint(field, color);
    }

    public static void tintEditText(View field, int color) {
        applyTint(field, color);
    }

    /**
     * Marks the field as wrong (error colour) or as it normally is; a text field's error text is
     * cleared when it is no longer wrong.
     */
    public static void setFieldError(Context context, View field, boolean error) {
        if (field == null) {
            return;
        }
        applyTint(field, ContextCompat.getColor(context, error ? R.color.color_field_error : R.color.color_field_normal));
        if (!error && field instanceof TextView) {
            ((TextView) field).setError(null);
        }
    }

    public static void setInputError(Context context, View field, boolean error) {
        setFieldError(context, field, error);
    }

    public static void highlightField(Context context, View field, boolean error) {
        setFieldError(context, field, error);
    }

    public static void markInvalid(Context context, View field, boolean error) {
        setFieldError(context, field, error);
    }

    public static void showEmptyFieldError(Context context, View field, boolean error) {
        setFieldError(context, field, error);
    }

    public static void showEmptyInputError(Context context, View field, boolean error) {
        setFieldError(context, field, error);
    }

    /**
     * Marks the field as wrong and shows why; with announce, a screen reader reads the message.
     */
    public static void showFieldError(Context context, View field, String message, boolean announce) {
        setFieldError(context, field, true);
        if (field instanceof TextView) {
            ((TextView) field).setError(message);
        }
        if (announce && field != null && message != null && isAccessibilityEnabled(context)) {
            field.announceForAccessibility(message);
        }
    }

    public static void showInputError(Context context, View field, boolean error) {
        setFieldError(context, field, error);
    }

    public static void showInputError(Context context, View field, String message, boolean announce) {
        showFieldError(context, field, message, announce);
    }

    public static void showValidationError(Context context, View field, String message, boolean announce) {
        showFieldError(context, field, message, announce);
    }

    /** The field turns back to normal as soon as the user edits it. */
    public static class InputTextWatcher implements TextWatcher {
        protected final Context context;
        protected final View field;

        public InputTextWatcher(Context context, View field) {
            this.context = context;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            setFieldError(context, field, false);
        }

        @Override
        public void afterTextChanged(Editable text) {
        }
    }

    public static class PasscodeTextWatcher extends InputTextWatcher {
        private View button;

        public PasscodeTextWatcher(Context context, View field) {
            super(context, field);
        }

        /** The button that is enabled only while the field holds text. */
        public void setButton(android.widget.Button button) {
            this.button = button;
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (button != null) {
                button.setEnabled(text != null && text.length() > 0);
            }
        }
    }

    public static class TextChangeWatcher extends InputTextWatcher {
        public TextChangeWatcher(Context context, View field) {
            super(context, field);
        }
    }

    /** Moves on to the second field once the first holds the given number of characters. */
    public static class PairedTextWatcher extends InputTextWatcher {
        private final int length;
        private final View next;

        public PairedTextWatcher(Context context, int length, View field, View next) {
            super(context, field);
            this.length = length;
            this.next = next;
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (text.length() >= length && next != null) {
                next.requestFocus();
            }
        }
    }

    /** Groups a card number in fours while it is typed, up to the given number of digits. */
    public static class CardNumberTextWatcher extends InputTextWatcher {
        private final int digits;
        private boolean formatting;

        public CardNumberTextWatcher(Context context, View next, View field, int digits) {
            super(context, field);
            this.digits = digits;
        }

        @Override
        public void afterTextChanged(Editable text) {
            if (formatting) {
                return;
            }
            String plain = text.toString().replaceAll("[^0-9]", "");
            if (plain.length() > digits) {
                plain = plain.substring(0, digits);
            }
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < plain.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    grouped.append(' ');
                }
                grouped.append(plain.charAt(i));
            }
            if (!grouped.toString().equals(text.toString())) {
                formatting = true;
                text.replace(0, text.length(), grouped);
                formatting = false;
            }
        }
    }

    /* Views */

    public static void setButtonEnabled(boolean enabled, View button) {
        if (button != null) {
            button.setEnabled(enabled);
            button.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /** Removes every view inside the container. */
    public static void clearView(View container) {
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).removeAllViews();
        }
    }

    public static void releaseView(View container) {
        clearView(container);
    }

    public static void releaseViews(View container) {
        clearView(container);
    }

    /** Moves the screen reader's focus to the view. */
    public static void setAccessibilityFocus(Context context, View view) {
        if (view != null && isAccessibilityEnabled(context)) {
            view.setFocusable(true);
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    public static void focusForAccessibility(Context context, View view) {
        setAccessibilityFocus(context, view);
    }

    /** Makes the text view show the address as a link that opens the browser. */
    public static void setLinkText(TextView view, String url) {
        if (view == null || url == null) {
            return;
        }
        view.setText(HtmlCompat.fromHtml("<a href=\"" + TextUtils.htmlEncode(url) + "\">" + view.getText() + "</a>",
                HtmlCompat.FROM_HTML_MODE_LEGACY));
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static boolean isAccessibilityOn() {
        return isAccessibilityEnabled();
    }

    public static boolean isTabletLayout() {
        return isTablet();
    }

    /* Text and values */

    public static String formatPhoneNumber(String phone) {
        return formatPhoneForDisplay(phone, false);
    }

    public static String formatPhoneNumber(String phone, boolean international) {
        return formatPhoneForDisplay(phone, international);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    /** The number in an amount text without currency sign and separators; 0 when there is none. */
    public static double parseAmount(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Lower case words separated by single spaces. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ").toLowerCase(Locale.US);
    }

    /** Five digits, optionally followed by a dash and four more. */
    public static boolean isValidZipCode(String zip) {
        return zip != null && zip.trim().matches("\\d{5}(-\\d{4})?");
    }

    /** A country calling code: 1 to 999. */
    public static boolean isValidCode(int code) {
        return code > 0 && code < 1000;
    }

    public static void saveIntPreference(String key, int value, Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static File getFile(String path) {
        return new File(path);
    }

    /* Location permission */

    private static boolean granted(String permission) {
        Context context = context();
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermissionGranted() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The platform asks for location permission at run time (Android 6 on). */
    public static boolean isLocationPermissionCheckAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Location in the background is a permission of its own (Android 10 on). */
    public static boolean isBackgroundLocationSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isBackgroundLocationGranted() {
        return !isBackgroundLocationSupported() || granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /* Screens of the card services */

    private static final String VIEWS = "com.beltera.mcs.views.";

    private static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, VIEWS + name);
    }

    /** The card services' home: the landing page with the user's cards. */
    public static Intent getHomeIntent(Context context) {
        return screen(context, "LandingPageActivity");
    }

    public static Intent getLandingIntent(Context context) {
        return getHomeIntent(context);
    }

    public static Intent getLandingPageIntent(Context context) {
        return getHomeIntent(context);
    }

    public static Intent getAppIntent(Context context) {
        return getHomeIntent(context);
    }

    public static Intent getDefaultIntent(Context context) {
        return getHomeIntent(context);
    }

    public static Intent getNextScreenIntent(Context context) {
        return getHomeIntent(context);
    }

    /** The sign-in screen of the card services. */
    public static Intent getLoginIntent(Context context) {
        return screen(context, "LoginActivity");
    }

    /** Where the card services start: sign-in, or the home page when the host app signed in. */
    public static Intent getLaunchIntent(Context context) {
        return isSdkMode() ? getHomeIntent(context) : getLoginIntent(context);
    }

    /* SDK mode as the screens ask for it */

    public static boolean isHostedBySdk(Context context) {
        return isSdkMode();
    }

    public static boolean isLaunchedFromSdk(Context context) {
        return isSdkMode();
    }

    public static boolean isCardAppEmbedded(Context context) {
        return isSdkMode();
    }

    public static boolean isSdkNavigationMode(Context context) {
        return isSdkMode();
    }

    public static boolean isTabNavigationEnabled(Context context) {
        return isSdkMode();
    }

    /** Inside the host app the card landing page is left out. */
    public static boolean skipsLandingPage() {
        return isSdkMode();
    }

    public static boolean isHostAppUpdateEnabled() {
        return isSdkMode();
    }

    /** The host app's session is kept alive while the card services are used. */
    public static boolean shouldRefreshSession() {
        return isSdkMode() && sessionActive();
    }

    public static boolean shouldResumeSession() {
        return isSdkMode() && !sessionActive();
    }

    private static boolean sessionActive() {
        Context context = context();
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean(KEY_SESSION_ACTIVE, false);
    }

    public static boolean isFeatureRestricted() {
        return flag("card_features_restricted");
    }

    public static boolean isInfoEnabled() {
        return flag("card_info_enabled");
    }

    public static boolean isMoreOptionsEnabled() {
        return flag("card_more_options_enabled");
    }

    /* Values the server sends */

    /** A flag the server sends as text: "true", "1" or "Y". */
    public static boolean isFlagEnabled(String value) {
        if (value == null) {
            return false;
        }
        String flag = value.trim();
        return "true".equalsIgnoreCase(flag) || "1".equals(flag) || "Y".equalsIgnoreCase(flag);
    }

    public static boolean isDialogMessage(String value) {
        return isFlagEnabled(value);
    }

    public static boolean isDialogRequired(String value) {
        return isFlagEnabled(value);
    }

    /** A country id the server knows: 1 and above. */
    public static boolean isValidCountry(Integer countryId) {
        return countryId != null && countryId > 0;
    }

    public static String trimText(String text) {
        return text == null ? null : text.trim();
    }

    /** A map, list or other value as a JSON tree. */
    public static JsonElement toJsonValue(Object value) {
        return new Gson().toJsonTree(value);
    }

    public static JsonElement unwrapValue(Object value) {
        return value instanceof String ? JsonParser.parseString((String) value) : toJsonValue(value);
    }

    public static String toJsonString(Map<String, Object> value) {
        return new Gson().toJson(value);
    }

    /** JSON text, or a value that prints as JSON, as a JSON object. */
    public static JSONObject parseJson(Object json) throws JSONException {
        return json instanceof JSONObject ? (JSONObject) json : new JSONObject(String.valueOf(json));
    }

    public static String encodeParams(Map<String, ?> parameters) {
        return toQueryString(parameters);
    }

    /** Keeps the data of a dynamic link until the screen it opens is ready. */
    public static void storeLinkData(String data) {
        Context context = context();
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("link_data", data).apply();
        }
    }

    /** Notes when the card assets were last stored. */
    public static void onAssetsCached(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("assets_cached_at", System.currentTimeMillis()).apply();
    }

    /** With reset, the stored user of the card services is forgotten. */
    public static void updateLegacyCredentials(Context context, boolean reset) {
        if (reset) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .remove("user_id").remove(KEY_SESSION_ACTIVE).apply();
        }
    }

    /** The app, its version and the device, for support mails. */
    public static String getAppInfo(Context context) {
        return getAppName(context) + " " + OnDotApiUtils.getAppVersion(context) + ", Android "
                + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String resolveCurrencySymbol(Context context, String currency, String groupId) {
        return getCurrencySymbol(context, currency, groupId);
    }

    /* Pictures */

    private static String lastImagePath;

    /** A new picture file in the app's picture folder; its path is kept as the last one. */
    public static File createImageFile(Activity activity) throws IOException {
        File folder = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", folder);
        lastImagePath = image.getAbsolutePath();
        return image;
    }

    public static String getLastImagePath() {
        return lastImagePath;
    }

    /* Biometrics */

    /** The biometric sign-in the device offers. */
    public enum Biometric {
        NONE,
        FINGERPRINT,
        FACE,
        FACE_AND_FINGERPRINT
    }

    public static Biometric getBiometricType(Context context) {
        PackageManager manager = context.getPackageManager();
        boolean fingerprint = manager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
        boolean face = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && manager.hasSystemFeature(PackageManager.FEATURE_FACE);
        if (fingerprint && face) {
            return Biometric.FACE_AND_FINGERPRINT;
        }
        return fingerprint ? Biometric.FINGERPRINT : face ? Biometric.FACE : Biometric.NONE;
    }

    /* Views of the card screens */

    /**
     * Shows the names (separated by commas) in the flipper, one at a time; with several names and
     * autoStart, the flipper cycles through them.
     */
    public static void showUserNames(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        if (flipper == null) {
            return;
        }
        flipper.removeAllViews();
        if (names == null) {
            return;
        }
        for (String name : names.split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            TextView text = new TextView(context);
            text.setText(name.trim());
            flipper.addView(text);
        }
        if (autoStart && flipper.getChildCount() > 1) {
            flipper.setFlipInterval(3000);
            flipper.startFlipping();
        }
    }

    public static void setupUserNames(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        showUserNames(context, names, flipper, style, autoStart);
    }

    public static void setUserNames(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        showUserNames(context, names, flipper, style, autoStart);
    }

    public static void populateUserNames(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        showUserNames(context, names, flipper, style, autoStart);
    }

    public static void populateNameFlipper(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        showUserNames(context, names, flipper, style, autoStart);
    }

    public static void fillUserNameFlipper(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        showUserNames(context, names, flipper, style, autoStart);
    }

    public static void setupUserNameFlipper(Context context, String names, ViewFlipper flipper, Object style, boolean autoStart) {
        showUserNames(context, names, flipper, style, autoStart);
    }

    /** The error of a text input, shown and read out. */
    public static void announceError(TextInputLayout layout, String message) {
        if (layout != null) {
            layout.setError(message);
            if (message != null) {
                layout.announceForAccessibility(message);
            }
        }
    }

    /** A radio button in the theme colour of the card services. */
    public static void styleRadioButton(AppCompatRadioButton button) {
        int color = ContextCompat.getColor(button.getContext(), R.color.color_app_theme);
        CompoundButtonCompat.setButtonTintList(button, ColorStateList.valueOf(color));
    }

    /** A small picture of the text, such as the "Show" of a password field. */
    public static Drawable getTextDrawable(String text, Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        paint.setColor(ContextCompat.getColor(context, R.color.color_app_theme));
        String label = text == null ? "" : text;
        int width = Math.max(1, (int) Math.ceil(paint.measureText(label)));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(label, 0, -metrics.ascent, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
    /** Preference file and key holding the password guideline rows as a JSON array of {text, hint}. */
    public static final String KEY_PASSWORD_GUIDELINES = "password_guidelines";

    /** Visual aid shows only when guideline rows have been stored. */
    public static boolean isPasswordVisualAidEnabled(Context context) {
        return !getPwdGuideLines(context).isEmpty();
    }

    /** Reads the stored password guidelines; every row starts met (so it is checked) and invalid. */
    public static java.util.List<com.beltera.mcs.views.usermgmt.GuideLine> getPwdGuideLines(Context context) {
        java.util.List<com.beltera.mcs.views.usermgmt.GuideLine> rows = new java.util.ArrayList<>();
        if (context == null) {
            return rows;
        }
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PASSWORD_GUIDELINES, null);
        if (json == null || json.isEmpty()) {
            return rows;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                com.beltera.mcs.views.usermgmt.GuideLine row = new com.beltera.mcs.views.usermgmt.GuideLine();
                row.setText(item.optString("text"));
                row.setHint(item.optString("hint"));
                row.setMet(true);
                rows.add(row);
            }
        } catch (JSONException e) {
            rows.clear();
        }
        return rows;
    }

    public static java.util.List<com.beltera.mcs.views.usermgmt.GuideLine> getPasswordGuidelines(Context context) {
        return getPwdGuideLines(context);
    }

    // ---- card asset lookups: the value an asset section of the group gives an element id
    // (null when the section or id is unknown)

    public static String getElementValue(Context context, String elementId, String section, String attribute, String groupId) {
        if (context == null || elementId == null) {
            return null;
        }
        return com.beltera.mcs.assets.AssetStore.getInstance().getString2(context, section, elementId, groupId);
    }

    public static String getPropertyValue(Context context, String section, String propertyId, String attribute,
                                          String fallbackSection, String groupId) {
        String value = getElementValue(context, propertyId, section, attribute, groupId);
        if (TextUtils.isEmpty(value) && fallbackSection != null && !fallbackSection.equals(section)) {
            value = getElementValue(context, propertyId, fallbackSection, attribute, groupId);
        }
        return value;
    }

    public static String getDisplayName(Context context, String code, String section, String attribute, String groupId) {
        String value = getElementValue(context, code, section, attribute, groupId);
        return TextUtils.isEmpty(value) ? code : value;
    }

    /** Prepares a card screen's window: the screen resizes above the keyboard. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /** The display name the card assets give a merchant category code (the code when none). */
    public static String getMerchantName(Context context, String merchantCode, String section, String attribute, String groupId) {
        return getDisplayName(context, merchantCode, section, attribute, groupId);
    }

    /** The centre of the user's region with the id (from the regions of the card data store), or null. */
    public static com.google.android.gms.maps.model.LatLng getLatLngForId(Context context, int regionId, String groupId) {
        android.database.Cursor cursor = context.getContentResolver().query(
                com.beltera.mcs.database.SubscriberRegionsProvider.CONTENT_URI, null,
                com.beltera.mcs.XorStringDecoder.decryptString("", 146) + "=?",
                new String[]{String.valueOf(regionId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            double latitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex(com.beltera.mcs.XorStringDecoder.decryptString("", 4))));
            double longitude = Double.parseDouble(cursor.getString(cursor.getColumnIndex(com.beltera.mcs.XorStringDecoder.decryptString("", 120))));
            return new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        } catch (RuntimeException e) {
            return null;
        } finally {
            cursor.close();
        }
    }

    /** The value as a URI path or query part (its reserved characters escaped). */
    public static String encodeValue(String value) {
        return value == null ? null : android.net.Uri.encode(value);
    }

    /** Whether the card SDK has to start again: it is not (or no longer) initialized. */
    public static boolean isSdkResetRequired() {
        try {
            com.beltera.mcs.sdk.CardAppSDK.getInstance();
            return false;
        } catch (com.beltera.mcs.sdk.exception.CardAppNotInitializedException e) {
            return true;
        }
    }

    /** The key of this app at the card services: its configured app token (null before the SDK is set up). */
    public static String getAppKey() {
        com.beltera.mcs.sdk.CardAppDeploymentConfiguration configuration =
                com.beltera.mcs.sdk.internal.McsSdk.getInstance().getConfiguration();
        return configuration == null ? null : configuration.getAppToken();
    }

    /* Countries of the card app's assets */

    /** The entry of the country list of the given group whose id is the given one, or null. */
    @SuppressWarnings("unchecked")
    public static java.util.Map<String, Object> getCardParams(Context context, String countryId, String groupId) {
        if (countryId == null) {
            return null;
        }
        List<Object> countries = com.beltera.mcs.assets.AssetStore.getInstance().getList(context,
                com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(4, ""),
                com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(69, ""), groupId);
        if (countries == null) {
            return null;
        }
        for (Object item : countries) {
            if (item instanceof java.util.Map) {
                java.util.Map<String, Object> country = (java.util.Map<String, Object>) item;
                Object id = country.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(-20, ""));
                if (id != null && countryId.equalsIgnoreCase(id.toString())) {
                    return country;
                }
            }
        }
        return null;
    }

    /** The name of the country with the given id, or "" when the list has none. */
    public static String getCountryName(Context context, String countryId, String groupId) {
        java.util.Map<String, Object> country = getCardParams(context, countryId, groupId);
        Object name = country != null ? country.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(6, "")) : null;
        return name != null ? name.toString() : "";
    }

    /** The two-letter code of the country with the given id, or "" when the list has none. */
    public static String getCountryIconCode(Context context, String countryId, String groupId) {
        java.util.Map<String, Object> country = getCardParams(context, countryId, groupId);
        Object code = country != null ? country.get(com.beltera.mcs.IntKeyXorDecoder.decryptStringWithKey(154, "")) : null;
        return code != null ? code.toString() : "";
    }

    /** The flag of a two-letter country code, as the pair of regional indicator symbols. */
    public static String toIconText(String code) {
        if (code == null || code.length() != 2 || !Character.isLetter(code.charAt(0)) || !Character.isLetter(code.charAt(1))) {
            return code;
        }
        String upper = code.toUpperCase(Locale.US);
        StringBuilder flag = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            flag.appendCodePoint(0x1F1E6 + (upper.charAt(i) - 'A'));
        }
        return flag.toString();
    }

    /* Answers of the card server kept on the device */

    /**
     * Keeps the plain values (texts, numbers, flags) of a server answer in the preferences; true
     * when the answer held any, so the caller needs not ask for them again.
     */
    public static boolean saveResponse(java.util.Map<String, Object> data, SharedPreferences preferences) {
        if (data == null || preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        boolean saved = false;
        for (java.util.Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null) {
                continue;
            }
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Number || value instanceof String) {
                editor.putString(entry.getKey(), value.toString());
            } else {
                continue;
            }
            saved = true;
        }
        editor.apply();
        return saved;
    }

    public static boolean processResponse(java.util.Map<String, Object> data, SharedPreferences preferences) {
        return saveResponse(data, preferences);
    }

    public static boolean isSkipped(java.util.Map<String, Object> data, SharedPreferences preferences) {
        return saveResponse(data, preferences);
    }

    /**
     * The text that the card app's assets give a value: the entry under the value in the asset
     * map of the given section and key of the group, or null when there is none.
     */
    public static String getAppString(Context context, String value, String section, String key, String groupId) {
        if (value == null) {
            return null;
        }
        java.util.Map<String, Object> texts = com.beltera.mcs.assets.AssetStore.getInstance().getMap(context, section, key, groupId);
        Object text = texts != null ? texts.get(value) : null;
        return text != null ? text.toString() : null;
    }

    /** A country name as a label shows it: without the spaces around it, "" for none. */
    public static String formatCountryLabel(String countryName) {
        return countryName == null ? "" : countryName.trim();
    }

    /** The icon of a transaction's merchant type (the category of its merchant). */
    public static android.graphics.drawable.Drawable getMerchantTypeDrawable(Context context, String merchantType, String transactionType) {
        return com.beltera.mcs.spendinsights.utils.SpendInsightUtils.getCategoryIcon(context, merchantType);
    }

    /** The companion app shows the card screens in their simplified form. */
    public static boolean isSimplifiedView(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.app_isCompanionApp_enabled);
    }

    /** The card app's look, set on a screen before its views are built. */
    public static void applyAppSettings(android.app.Activity activity) {
        setStatusBarColor(ContextCompat.getColor(activity, R.color.app_landingpage_bottomBar_color), activity);
    }

    /** Shows the card app's texts in the given language; the given screen, if any, is rebuilt in it. */
    @SuppressWarnings("deprecation")
    public static void setLanguage(Context context, String language, Activity activity) {
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        android.content.res.Configuration configuration = new android.content.res.Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        if (activity != null) {
            activity.recreate();
        }
    }

    /** The two-letter code of a country given by its two- or three-letter code; other ids as given. */
    public static String resolveCode(String countryId) {
        if (countryId == null) {
            return null;
        }
        String id = countryId.trim();
        if (id.length() == 2) {
            return id.toUpperCase(Locale.US);
        }
        if (id.length() == 3) {
            for (String code : Locale.getISOCountries()) {
                try {
                    if (new Locale("", code).getISO3Country().equalsIgnoreCase(id)) {
                        return code;
                    }
                } catch (java.util.MissingResourceException ignored) {
                    // no three-letter code for this country
                }
            }
        }
        return id;
    }
    /**
     * The currency code of the user's account with the number, as the card data store keeps it
     * (the account columns as the card details screen reads them), or null when the account is unknown.
     */
    public static String getAccountCurrency(Context context, String accountNumber, String groupId) {
        if (context == null || accountNumber == null) {
            return null;
        }
        android.database.Cursor cursor = context.getContentResolver().query(
                com.beltera.mcs.database.AccountProvider.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            int numberIndex = cursor.getColumnIndex(com.beltera.mcs.StringLookup.lookup(693, ""));
            int currencyIndex = cursor.getColumnIndex(com.beltera.mcs.StringLookup.lookup(29, ""));
            if (numberIndex < 0 || currencyIndex < 0) {
                return null;
            }
            while (cursor.moveToNext()) {
                if (accountNumber.equals(cursor.getString(numberIndex))) {
                    return cursor.getString(currencyIndex);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * An amount as a label shows it: the symbol (the currency's when none is given) before the
     * amount in the given number pattern (two decimals with grouping when none is given).
     */
    public static String formatAccountLabel(Context context, String amount, String currency, String symbol,
                                            String pattern) {
        try {
            java.text.DecimalFormat format = new java.text.DecimalFormat(
                    TextUtils.isEmpty(pattern) ? "#,##0.00" : pattern,
                    java.text.DecimalFormatSymbols.getInstance(Locale.US));
            String prefix = symbol != null ? symbol : getCurrencySymbol(context, currency, null);
            return prefix + format.format(Double.parseDouble(amount.replace(",", "").trim()));
        } catch (IllegalArgumentException | NullPointerException e) {
            return formatAmount(context, amount, currency);
        }
    }

    /** Whether the app is in the foreground or the background, by the state's name. */
    public static String getAppState(Context context) {
        return com.beltera.mcs.MCSApplicationInstance.isAppInBackground()
                ? com.beltera.mcs.MCSApplicationInstance.AppState.BACKGROUND.name()
                : com.beltera.mcs.MCSApplicationInstance.AppState.FOREGROUND.name();
    }
}

package com.beltera.mcs.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.beltera.mcs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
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

    private static boolean flag(String name) {
        Context context = appContext;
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

    public static String[] a(String[] args, String value) {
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
    public static String a(String phone, boolean international) {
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
        return isAccessibilityEnabled(appContext);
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
        Context context = appContext;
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

    public static void b(boolean enabled, View view) {
        setChildrenEnabled(enabled, view);
    }
}

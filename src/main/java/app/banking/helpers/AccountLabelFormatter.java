package app.banking.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.interfaces.NetworkEventListener;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.beans.GlobalLogInfoObj;
import com.banking.bankinglibrary.utils.Utils;
import com.di.cmf.accounts.AccountNumber;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Map;

import tracking.AnalyticsTracker;

/**
 * Labels of accounts and amounts as the screens show them, and the tracking and logging of the
 * app links (quick links) that open the app.
 */
public final class AccountLabelFormatter {

    public static final String KEY_LINK_URL = "link_url";
    public static final String KEY_LINK_NAME = "link_name";
    public static final String KEY_LINK_STATUS = "link_status";
    public static final String LINK_STATUS_OPENED = "opened";
    public static final String LINK_STATUS_EXPIRED = "expired";
    /** Where a link that arrived while signed in waits until it is resolved. */
    public static final String PREF_PENDING_APP_LINK = "LAST_APP_LINK";

    public final Context context;

    public AccountLabelFormatter(Context context) {
        this.context = context;
    }

    /* ---------------------------------- labels and amounts ---------------------------------- */

    /**
     * The account's name followed by its masked number, "Checking *1234"; the name alone when
     * there is no number, the number alone when there is no name.
     */
    public static String format(String name, String number) {
        String masked = Utils.maskAccountNumber(number);
        if (TextUtils.isEmpty(name)) {
            return masked;
        }
        return TextUtils.isEmpty(masked) ? name : name + " " + masked;
    }

    public static String formatAccountLabel(String name, String number) {
        return format(name, number);
    }

    /**
     * The number an account is known by outside the account listing: its host account number,
     * or the number shown for it when the listing gives no host number.
     */
    public static String formatAccountNumber(Account account) {
        if (account == null) {
            return null;
        }
        AccountNumber number = account.getAccountNumber();
        return number != null && !TextUtils.isEmpty(number.getHostValue()) ? number.getHostValue()
                : account.getDisplayAccNumber();
    }

    /** A money amount in the app's currency format: "1234.5" becomes "$1,234.50". */
    public static String formatAmount(String amount) {
        return Utils.formatAmount(amount);
    }

    /** A crypto amount with up to eight decimals and no trailing zeros: 0.00012 stays 0.00012. */
    public static String formatCryptoAmount(Double amount) {
        if (amount == null) {
            return "";
        }
        BigDecimal value = BigDecimal.valueOf(amount).setScale(8, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /* ------------------------------------- app links ---------------------------------------- */

    /** The link's address and, when it is one of the configured links, its name. */
    public static Hashtable<String, String> createLinkInfo(Uri uri) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        if (uri != null) {
            info.put(KEY_LINK_URL, uri.toString());
            String linkName = QuickLinkUtils.getLinkName(uri);
            if (!TextUtils.isEmpty(linkName)) {
                info.put(KEY_LINK_NAME, linkName);
            }
        }
        return info;
    }

    /** Whether the link could be opened (its destination is available) or counts as expired. */
    public static Map<String, String> getLinkStatusInfo(Uri uri, boolean available) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put(KEY_LINK_STATUS, available ? LINK_STATUS_OPENED : LINK_STATUS_EXPIRED);
        return info;
    }

    /** Reports the link's information to the analytics service, when one is available. */
    public static void trackLinkInfo(Map<String, String> linkInfo) {
        if (!AnalyticsTracker.enabled || AnalyticsTracker.firebaseAnalytics == null) {
            return;
        }
        Bundle params = new Bundle();
        for (Map.Entry<String, String> entry : linkInfo.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        AnalyticsTracker.firebaseAnalytics.logEvent("quick_link", params);
    }

    public static void trackExpiredLink(Uri uri) {
        Hashtable<String, String> info = createLinkInfo(uri);
        info.putAll(getLinkStatusInfo(uri, false));
        trackLinkInfo(info);
    }

    /** Logs the link on the server as an expired link; the listener gets the log's answer. */
    public static void logExpiredLink(Uri uri, NetworkEventListener listener) {
        GlobalLogInfoObj log = QuickLinkUtils.buildRedirectLog(uri);
        log.setSuccess(false);
        log.setAction("Expired Link");
        log.setMessage(QuickLinkUtils.getExpiredLinkMessage());
        Utils.sendGlobalLog(log, listener);
    }

    /** Keeps the link, with the time it arrived, until the server has resolved it. */
    public static void saveAppLink(Uri uri) {
        if (uri != null) {
            TimedToken link = new TimedToken(uri.toString(), System.currentTimeMillis());
            PrefsStore.putString(PREF_PENDING_APP_LINK, new Gson().toJson(link));
        }
    }

    /** Sends the link's redirect log to the server; the listener routes once it is answered. */
    public static void fetchAppLink(Uri uri, NetworkEventListener listener) {
        Utils.sendGlobalLog(QuickLinkUtils.buildRedirectLog(uri), listener);
    }
}

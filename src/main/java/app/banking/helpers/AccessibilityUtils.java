package app.banking.helpers;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;

/**
 * Screen reader support: whether one is on, spoken forms of amounts, and announcements.
 */
public final class AccessibilityUtils {

    private AccessibilityUtils() {
    }

    /** True while a screen reader (touch exploration) is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /** Reads the text out when a screen reader is on. */
    public static void announce(Context context, CharSequence text) {
        AccessibilityManager manager = context == null ? null
                : (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled() || text == null) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(text);
        event.setClassName(AccessibilityUtils.class.getName());
        event.setPackageName(context.getPackageName());
        manager.sendAccessibilityEvent(event);
    }

    /**
     * An amount as it is spoken: "-$1,234.50" becomes "minus 1234 dollars and 50 cents". Text that
     * is no amount comes back as it is.
     */
    public static String toSpokenAmount(String amount) {
        if (amount == null) {
            return "";
        }
        String plain = amount.replace(Utils.getCurrencySymbol(), "").replace(",", "").replace("$", "").trim();
        BigDecimal value;
        try {
            value = new BigDecimal(plain).setScale(2, BigDecimal.ROUND_HALF_UP);
        } catch (NumberFormatException e) {
            return amount;
        }
        long dollars = value.abs().longValue();
        int cents = value.abs().remainder(BigDecimal.ONE).movePointRight(2).intValue();
        String spoken = Utils.getFormattedString(R.string.spoken_amount, dollars, cents);
        return value.signum() < 0 ? Utils.getString(R.string.spoken_minus) + " " + spoken : spoken;
    }

    public static String formatBalance(String amount) {
        return toSpokenAmount(amount);
    }
}

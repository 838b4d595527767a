package app.banking.helpers;

import android.util.Base64;

import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Dollar amounts as text and back.
 */
public final class CurrencyFormatter {

    private CurrencyFormatter() {
    }

    /** "1234.5" becomes "$1,234.50"; text that is no amount comes back as it is. */
    public static String formatCurrency(String amount) {
        return Utils.formatAmount(amount);
    }

    public static String formatCurrency(double amount) {
        return Utils.formatAmount(amount);
    }

    public static String format(String amount) {
        return formatCurrency(amount);
    }

    /**
     * The number in an amount text, without the dollar sign and separators: "$1,234.50" gives
     * 1234.5. Text that is no amount throws NumberFormatException.
     */
    public static float parseAmount(String amount) {
        String plain = amount.replace(Utils.getCurrencySymbol(), "").replace(Utils.getGroupingSeparator(), "")
                .replace(",", "").trim();
        return new BigDecimal(plain).floatValue();
    }

    /** Base64 text as the UTF-8 text it holds. */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

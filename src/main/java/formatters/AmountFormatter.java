/*
 * Formats amounts through Utils, and quantities from numbers or text with comma grouping and at
 * most eight decimals.
 */
package formatters;

import com.banking.bankinglibrary.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats trade amounts and quantities: amounts as currency ("1234.5" gives "$1,234.50"),
 * quantities with grouping and up to eight decimals, without trailing zeros
 * (0.12300000 gives "0.123").
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    public static String formatAmount(String amount) {
        return Utils.formatAmount(amount);
    }

    public static String formatQuantity(Number quantity) {
        if (quantity == null) {
            return "";
        }
        // Other numbers go through their string form, so a Double 0.1 stays 0.1 and does not
        // become its binary expansion.
        BigDecimal value = quantity instanceof BigDecimal ? (BigDecimal) quantity : new BigDecimal(quantity.toString());
        // US symbols give comma grouping and a dot whatever the device locale; 1234.123456789
        // gives "1,234.12345679".
        return new DecimalFormat("#,##0.########", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formatQuantity(String quantity) {
        if (quantity == null || quantity.trim().isEmpty()) {
            return "";
        }
        try {
            return formatQuantity(new BigDecimal(quantity.trim()));
        } catch (NumberFormatException e) {
            // Text that is no number comes back unchanged.
            return quantity;
        }
    }
}

package app.banking.helpers;

import android.graphics.drawable.BitmapDrawable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * Holds the measured size of the bank logo.
 */
public final class BankLogoMetrics {
    /**
     * MIN_VALUE marks a size that has not been measured yet.
     */
    public static int bankLogoWidth = Integer.MIN_VALUE;
    public static int bankLogoHeight = Integer.MIN_VALUE;

    /**
     * Calculates the current bank logo width and height, if it is currently set to the default
     * values that indicate it should be recalculated. The method is cheap to call repeatedly,
     * as it will not recalculate values that are already set.
     */
    public static void measureBankLogo() {
        // compute the height and width of the bank's logo
        if (Integer.MIN_VALUE == bankLogoWidth || Integer.MIN_VALUE == bankLogoHeight) {
            // The bank drawable must be a BitmapDrawable, or this cast throws.
            BitmapDrawable bankLogo = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(
                    Utils.context, R.drawable.bank);
            // For a 300x190 bitmap, the width is 300/3+2 = 102 and the height is
            // 190-(int)(190/3.8) = 190-50 = 140.
            bankLogoWidth = (bankLogo.getBitmap().getWidth() / 3) + 2;
            bankLogoHeight = bankLogo.getBitmap().getHeight() - (int) (bankLogo.getBitmap().getHeight() / 3.8f);
        }
    }
}

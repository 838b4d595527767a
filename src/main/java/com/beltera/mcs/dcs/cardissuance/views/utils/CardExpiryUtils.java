/*
 * Decides whether the expiry value held by the DcsManager singleton has passed. It parses the
 * value with a date pattern from XorStringDecoder and compares it with the current clock. A static
 * logger, created once when the class loads, records parse failures.
 */
package com.beltera.mcs.dcs.cardissuance.views.utils;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.dcs.cardissuance.manager.DcsManager;
import com.beltera.mcs.logger.AppLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CardExpiryUtils {
    /**
     * Shared by every call and assigned once in the static block below.
     */
    private static AppLogger logger;

    static {
        try {
            logger = new AppLogger();
        } catch (DcsDateTimeUtils$ArrayOutOfBoundsException ignored) {
        }
    }

    /**
     * Returns true only when a stored expiry exists, parses, and lies before now; a null value or
     * a ParseException gives false.
     */
    public static boolean isExpired() {
        String jourId = DcsManager.getInstance().getExpiryDate();
        if (jourId != null) {
            DateFormat simpleDateFormat = null;
            try {
                simpleDateFormat = new SimpleDateFormat(XorStringDecoder.decryptString("", 6));
                if (Integer.parseInt("") == 0) {
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone(XorStringDecoder.decryptString("", 225)));
                }
                Date date = null;
                if (Integer.parseInt("") == 0) {
                    date = simpleDateFormat.parse(jourId);
                }
                // The comparison is strict, so an expiry equal to the current millisecond is not
                // yet expired.
                if (System.currentTimeMillis() > date.getTime()) {
                    return true;
                }
            } catch (ParseException p) {
                boolean skipped = Integer.parseInt("") != 0;
                // Unparseable input is logged rather than rethrown, so callers see it as not
                // expired.
                logger.logDebug(XorStringDecoder.decryptString(skipped ? null : "", skipped ? 256 / 256 : 604 / 136), p.getMessage());
            }
        }
        return false;
    }
}

/*
 * Formats epoch-millisecond times as text, parses text back into times, and compares or resets
 * Calendar values, all with static helpers. Every call builds its own SimpleDateFormat in the
 * default locale, so no formatter state is shared between calls. The Context-taking formatDate
 * hands off to formatDateLocalized, which picks either the device's date and time formats or a
 * caller pattern, based on an app resource flag. getDaysAgoTimestamp and getTodayTimestamp format
 * a Calendar date, append a suffix and read the text back through parseTimestamp, so their
 * patterns and parseTimestamp's pattern must agree.
 */
package com.beltera.mcs.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    /**
     * A zero time is treated as no value and returns a single space instead of the 1970 epoch
     * date. Callers must also handle null, which comes back when formatting throws
     * ArrayIndexOutOfBoundsException. An invalid pattern's IllegalArgumentException is not caught.
     */
    public static String formatDate(long timeMillis, String pattern) {
        if (timeMillis == 0) {
            return " ";
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
        } catch (ArrayIndexOutOfBoundsException unused) {
            return null;
        }
    }

    /**
     * Unlike formatDate, zero is formatted like any other time here. A null or empty zone id is
     * replaced by an id from IntKeyXorDecoder, and TimeZone.getTimeZone maps any unrecognised id
     * to GMT rather than failing.
     */
    public static String formatDateInZone(long timeMillis, String pattern, String timeZoneId) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        if (TextUtils.isEmpty(timeZoneId)) {
            timeZoneId = IntKeyXorDecoder.decryptStringWithKey(1239, "");
        }
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return simpleDateFormat.format(new Date(timeMillis));
    }

    /**
     * The boolean is passed straight through as withTime. pattern is only used when the
     * locale-based resource flag is off.
     */
    public static String formatDate(Context context, long time, String pattern, boolean localized) {
        return formatDateLocalized(context, time, pattern, localized);
    }

    /**
     * When R.bool.app_global_isLocaleBasedDate_enabled is true, the device's user-chosen date
     * format is used and pattern is ignored, and withTime adds the device time format. When the
     * flag is false, pattern is applied in the default locale and default time zone, and withTime
     * has no effect.
     */
    public static String formatDateLocalized(Context context, long timeMillis, String pattern, boolean withTime) {
        boolean localeBased = context.getResources().getBoolean(R.bool.app_global_isLocaleBasedDate_enabled);
        String pending = "";
        SimpleDateFormat simpleDateFormat = null;
        String part = null;
        String result;
        if (localeBased) {
            Format dateFormat = android.text.format.DateFormat.getDateFormat(context);
            if (withTime) {
                Format timeFormat = android.text.format.DateFormat.getTimeFormat(context);
                int step;
                String check;
                StringBuilder sb2;
                if (Integer.parseInt("") != 0) {
                    step = 5;
                    check = "";
                    timeFormat = null;
                    sb2 = null;
                } else {
                    sb2 = new StringBuilder();
                    step = 7;
                    check = "";
                }
                int step2;
                if (step != 0) {
                    part = dateFormat.format(Long.valueOf(timeMillis));
                    step2 = 0;
                } else {
                    step2 = step + 5;
                    pending = check;
                }
                if (Integer.parseInt(pending) != 0) {
                    step2 += 13;
                } else {
                    sb2.append(part);
                    step2 += 9;
                    part = " ";
                }
                // On the path where the builder is created, part first holds the date text, which
                // is appended. It then becomes a single space, appended here, and finally the time
                // text, appended below. If the device formats give 1/2/24 and 3:04 PM, the result
                // is 1/2/24 3:04 PM.
                if (step2 != 0) {
                    sb2.append(part);
                    part = timeFormat.format(Long.valueOf(timeMillis));
                }
                result = sb2.append(part).toString();
            } else {
                result = dateFormat.format(Long.valueOf(timeMillis));
            }
        } else {
            SimpleDateFormat localFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            TimeZone zone;
            if (Integer.parseInt("") != 0) {
                zone = null;
            } else {
                zone = TimeZone.getDefault();
                simpleDateFormat = localFormat;
            }
            // The zone is set explicitly to the device default, so the text shows local wall-clock
            // time for timeMillis.
            simpleDateFormat.setTimeZone(zone);
            result = simpleDateFormat.format(new Date(timeMillis));
        }
        return result;
    }

    /**
     * Parses date with sourcePattern and re-emits it with targetPattern, both in the default
     * locale. Unlike reformatDate, a ParseException goes to the caller instead of producing an
     * empty string.
     */
    public static String convertDateFormat(String date, String sourcePattern, String targetPattern) throws ParseException {
        DateFormat sourceFormat = new SimpleDateFormat(sourcePattern, Locale.getDefault());
        int parseInt = Integer.parseInt("");
        DateFormat targetFormat = null;
        int step;
        Date parse;
        if (parseInt != 0) {
            step = 13;
            parse = null;
        } else {
            parse = sourceFormat.parse(date);
            step = 14;
        }
        if (step != 0) {
            targetFormat = new SimpleDateFormat(targetPattern, Locale.getDefault());
        } else {
            parse = null;
        }
        return targetFormat.format(parse);
    }

    /**
     * Changes the given calendar and returns it. Hour, minute, second and millisecond are cleared
     * first, so with a timeMillis of zero the calendar is left at the start of its current day.
     */
    public static Calendar setCalendarTime(Calendar calendar, long timeMillis) throws ParseException {
        int step = 11;
        int step2 = 0;
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        String check = "";
        int parseInt = Integer.parseInt("");
        String pending = "";
        String check2;
        if (parseInt != 0) {
            check2 = "";
            step = 12;
        } else {
            calendar.set(Calendar.MINUTE, 0);
            check2 = "";
        }
        if (step != 0) {
            calendar.set(Calendar.SECOND, 0);
            check2 = "";
        }
        if (Integer.parseInt(check2) == 0) {
            calendar.set(Calendar.MILLISECOND, 0);
        }
        // A nonzero timeMillis is formatted through formatDateInZone and parsed back with a
        // formatter that uses the same pattern and the default zone. The calendar is then set to
        // the parsed instant; setTime replaces the whole instant, including the fields cleared
        // above.
        if (timeMillis != 0) {
            int parseInt2 = Integer.parseInt("");
            String decryptString = "";
            int step3;
            if (parseInt2 != 0) {
                step3 = 5;
                pending = "";
            } else {
                decryptString = XorStringDecoder.decryptString("", 0x99);
                step3 = 2;
            }
            DateFormat format = null;
            if (step3 == 0) {
                step2 = step3 + 12;
                check = pending;
                timeMillis = 0;
                decryptString = null;
            }
            String formatted;
            if (Integer.parseInt(check) != 0) {
                step2 += 15;
                formatted = null;
            } else {
                formatted = formatDateInZone(timeMillis, decryptString, "");
                step2 += 8;
            }
            if (step2 != 0) {
                format = new SimpleDateFormat(decryptString);
            } else {
                formatted = null;
            }
            calendar.setTime(format.parse(formatted));
        }
        return calendar;
    }

    /**
     * Two calendars count as the same day when era, year and day of year all match, each read in
     * its own calendar's time zone. For example, Jan 1 2024 at 10:00 and at 23:59 match, while Dec
     * 31 2023 and Jan 1 2024 do not. A null argument throws IllegalArgumentException, which the
     * catch does not absorb.
     */
    public static boolean isSameDay(Calendar calendar, Calendar calendar2) {
        try {
            if (calendar == null || calendar2 == null) {
                throw new IllegalArgumentException(IntKeyXorDecoder.decryptStringWithKey(-39, ""));
            }
            return calendar.get(Calendar.ERA) == calendar2.get(Calendar.ERA) && calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
        } catch (ArrayIndexOutOfBoundsException unused) {
            return false;
        }
    }

    /**
     * Moves the current calendar back by days, or by 30 when days is zero or negative: days 7 goes
     * back one week, and days 0 goes back 30. The date is formatted, a suffix is appended and the
     * text is parsed by parseTimestamp. A ParseException is swallowed, so the method returns 0.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static long getDaysAgoTimestamp(int days) {
        String str = "";
        Calendar calendar = Calendar.getInstance();
        if (days > 0) {
            calendar.add(Calendar.DATE, -days);
        } else {
            calendar.add(Calendar.DATE, -30);
        }
        Date time = calendar.getTime();
        long timestamp = 0;
        try {
            StringBuilder sb2 = new StringBuilder();
            int parseInt = Integer.parseInt("");
            String suffix = null;
            int step;
            String pending;
            DateFormat simpleDateFormat;
            if (parseInt != 0) {
                step = 4;
                pending = "";
                simpleDateFormat = null;
            } else {
                simpleDateFormat = new SimpleDateFormat(IntKeyXorDecoder.decryptStringWithKey(-9, ""));
                pending = "";
                step = 7;
            }
            int step2;
            if (step != 0) {
                sb2.append(simpleDateFormat.format(time));
                step2 = 0;
            } else {
                step2 = step + 8;
                str = pending;
            }
            int key;
            if (Integer.parseInt(str) != 0) {
                step2 += 10;
                key = 1;
            } else {
                step2 += 12;
                key = 127;
            }
            // The combined text must match the pattern that parseTimestamp parses with; otherwise
            // the result stays 0.
            timestamp = parseTimestamp(sb2.append(step2 != 0 ? IntKeyXorDecoder.decryptStringWithKey(key, "") : suffix).toString());
        } catch (ParseException unused) {
        }
        return timestamp;
    }

    /**
     * Runs the same format, append and parse steps as getDaysAgoTimestamp, but for the current
     * date and with its own pattern and suffix. A ParseException again yields 0.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static long getTodayTimestamp() {
        String str = "";
        Date time = Calendar.getInstance().getTime();
        long timestamp = 0;
        try {
            StringBuilder sb2 = new StringBuilder();
            int parseInt = Integer.parseInt("");
            String suffix = null;
            int step;
            String pending;
            DateFormat simpleDateFormat;
            if (parseInt != 0) {
                step = 4;
                pending = "";
                simpleDateFormat = null;
            } else {
                simpleDateFormat = new SimpleDateFormat(IntKeyXorDecoder.decryptStringWithKey(3, ""));
                pending = "";
                step = 5;
            }
            int step2;
            if (step != 0) {
                sb2.append(simpleDateFormat.format(time));
                step2 = 0;
            } else {
                step2 = step + 9;
                str = pending;
            }
            int key;
            if (Integer.parseInt(str) != 0) {
                step2 += 11;
                key = 1;
            } else {
                step2 += 9;
                key = 195;
            }
            timestamp = parseTimestamp(sb2.append(step2 != 0 ? IntKeyXorDecoder.decryptStringWithKey(key, "") : suffix).toString());
        } catch (ParseException unused) {
        }
        return timestamp;
    }

    /**
     * Returns epoch milliseconds for text parsed with a fixed pattern in the default locale and
     * time zone. A ParseException reaches the caller.
     */
    public static long parseTimestamp(String text) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(IntKeyXorDecoder.decryptStringWithKey(-2, ""), Locale.getDefault());
        Date date = null;
        if (Integer.parseInt("") == 0) {
            date = simpleDateFormat.parse(text);
        }
        return date.getTime();
    }

    /**
     * Never returns null: null or empty input, text that does not match sourcePattern, or a null
     * parse result all give an empty string.
     */
    public static String reformatDate(String date, String sourcePattern, String targetPattern) {
        if (!TextUtils.isEmpty(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sourcePattern, Locale.getDefault());
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(targetPattern, Locale.getDefault());
            try {
                Date parse = simpleDateFormat.parse(date);
                if (parse != null) {
                    return simpleDateFormat2.format(parse);
                }
            } catch (ParseException unused) {
            }
        }
        return "";
    }
}

package com.beltera.mcs.dynamicworkflow.views.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * DWF Framework - Date Time Utils
 */
public class DateTimeUtils {

    /**
     * Parse date from the string and return {@link Date} object
     *
     * @param date   - String value of date
     * @param format - Format of the Date passed
     * @return {@link Date}
     */
    public static Date parseDate(String date, String format) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Format date with the given pattern, or with the default pattern when none is given
     *
     * @param date            - {@link Date} value
     * @param formatterString - pattern to format with
     * @return {@link String} - formatted date
     */
    public static String formatDate(Date date, String formatterString) {

        if (TextUtils.isEmpty(formatterString)) formatterString = com.beltera.mcs.StringDecoder.decode("", 85);

        return formatWithPattern(date, formatterString);
    }

    /**
     * Convert one date format into another
     *
     * @param dateText     - date To be converted
     * @param currentForm  - format in which {@param dateText} is passed
     * @param desiredForm  - desired format of date
     * @return -{@link String} date in which we want to convert
     * @throws ParseException
     */
    public static String convertDateFormat (String dateText, String currentForm, String desiredForm) throws ParseException {

        SimpleDateFormat inFormat = new SimpleDateFormat(currentForm);
        SimpleDateFormat outFormat;
        Date date;
        date = inFormat.parse(dateText);
        outFormat = new SimpleDateFormat(desiredForm);

        String goal = outFormat.format(date);

        return goal;
    }

    /*
        Formatting date with pattern string
     */
    private static String formatWithPattern(Date date, String pattern) {
        String text = null;
        try {
            text = DateFormat.format(pattern, date).toString();
        } catch (DateUtils$IOException e) {
        }

        return text;
    }

    public static int compareDates (String format, String source, String target) {
        if (source == null || target == null) return 0;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            Date firstDate = formatter.parse(source);
            Date secondDate = formatter.parse(target);

            return firstDate.compareTo(secondDate);
        } catch (Exception e) {
        }
        return 0;
    }
}

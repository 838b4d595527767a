package com.banking.bankinglibrary.model.datacontainer.subscription;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

/**
 * The schedule terms of a scheduled transfer: how often it repeats, on which day, and when it
 * ends, with the keys the bank uses for each and the texts the screens show.
 */
public class SubscriptionFrequencyCondition {

    private static String text(int resId, String fallback) {
        return Utils.appContext == null ? fallback : Utils.getString(resId);
    }

    /** How often a transfer repeats; key is the bank's name for it. */
    public enum RepeatFrequency {
        ONETIME("ONETIME", R.string.srt_frequency_onetime),
        DAILY("DAILY", R.string.srt_frequency_daily),
        WEEKLY("WEEKLY", R.string.srt_frequency_weekly),
        BIWEEKLY("BIWEEKLY", R.string.srt_frequency_biweekly),
        EVERY4WEEKS("EVERY4WEEKS", R.string.srt_frequency_every4weeks),
        EVERY8WEEKS("EVERY8WEEKS", R.string.srt_frequency_every8weeks),
        MONTHLY("MONTHLY", R.string.srt_frequency_monthly),
        MONTHLYTWICE("TWICEMONTHLY", R.string.srt_frequency_monthlytwice),
        QUARTERLY("QUARTERLY", R.string.srt_frequency_quarterly),
        SEMIANNUALLY("SEMIANNUALLY", R.string.srt_frequency_semiannually),
        ANNUALLY("ANNUALLY", R.string.srt_frequency_annually);

        public final String key;
        private final int labelRes;

        RepeatFrequency(String key, int labelRes) {
            this.key = key;
            this.labelRes = labelRes;
        }

        /** The frequency of a key or name; ONETIME for one that is not known. */
        public static RepeatFrequency frequencyFromKey(String key) {
            for (RepeatFrequency frequency : values()) {
                if (frequency.key.equalsIgnoreCase(key) || frequency.name().equalsIgnoreCase(key)) {
                    return frequency;
                }
            }
            return ONETIME;
        }

        /** The frequency whose label (as a list shows it) is the given text, else as frequencyFromKey. */
        public static RepeatFrequency frequencyFromValue(String value) {
            for (RepeatFrequency frequency : values()) {
                if (frequency.toString().equals(value)) {
                    return frequency;
                }
            }
            return frequencyFromKey(value);
        }

        @Override
        public String toString() {
            return text(labelRes, name());
        }
    }

    /** The day of the week a weekly transfer goes on; value is the bank's name for it. */
    public enum DayOfWeek {
        MONDAY("MON", R.string.srt_day_monday),
        TUESDAY("TUE", R.string.srt_day_tuesday),
        WEDNESDAY("WED", R.string.srt_day_wednesday),
        THURSDAY("THU", R.string.srt_day_thursday),
        FRIDAY("FRI", R.string.srt_day_friday);

        public final String value;
        private final int labelRes;

        DayOfWeek(String value, int labelRes) {
            this.value = value;
            this.labelRes = labelRes;
        }

        /** The day of a text as shown or as the bank names it; MONDAY for one not known. */
        public static DayOfWeek dayFromString(String day) {
            for (DayOfWeek candidate : values()) {
                if (candidate.value.equalsIgnoreCase(day) || candidate.name().equalsIgnoreCase(day)
                        || candidate.toString().equalsIgnoreCase(day)) {
                    return candidate;
                }
            }
            return MONDAY;
        }

        @Override
        public String toString() {
            return text(labelRes, name());
        }
    }

    /** How a scheduled transfer ends: never, on a date, or after a number of transfers. */
    public enum RepeatFrequencyLifeType {
        SUBSCRIPTION_LIFETYPE_NO_ENDDATE("NOEND"),
        SUBSCRIPTION_LIFETYPE_ENDDATE("ENDDATE"),
        SUBSCRIPTION_LIFETYPE_TRANSACTIONS("TRANSACTIONS");

        public final String value;

        RepeatFrequencyLifeType(String value) {
            this.value = value;
        }

        /** The life type of a value; NO_ENDDATE for one not known. */
        public static RepeatFrequencyLifeType lifeTypeFromValue(String value) {
            for (RepeatFrequencyLifeType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return SUBSCRIPTION_LIFETYPE_NO_ENDDATE;
        }

        /** The value, as the screens keep it and the bank takes it. */
        @Override
        public String toString() {
            return value;
        }
    }

    private SubscriptionFrequencyCondition() {
    }

    /** The day of a month as shown ("1st", "22nd") as a number text ("1", "22"). */
    public static String stringToDayOfMonth(String day) {
        if (day == null) {
            return null;
        }
        String digits = day.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? day : digits;
    }

    /** The day of a month (1 to 31) as shown: "1st", "2nd", "3rd", "4th" ... "31st". */
    public static String dayOfMonthToString(int day) {
        String suffix;
        if (day % 100 >= 11 && day % 100 <= 13) {
            suffix = "th";
        } else if (day % 10 == 1) {
            suffix = "st";
        } else if (day % 10 == 2) {
            suffix = "nd";
        } else if (day % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return day + suffix;
    }
}

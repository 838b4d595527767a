package com.banking.bankinglibrary.model.datacontainer.location;

import com.banking.bankinglibrary.R;

/**
 * The opening hours of a location on one day of the week, such as "9:00 AM - 5:00 PM" or
 * "closed".
 */
public class WeekDay {

    /** The days of the week, each with the text resource of its name. */
    public enum DAY_NAMES {
        MONDAY(R.string.day_monday),
        TUESDAY(R.string.day_tuesday),
        WEDNESDAY(R.string.day_wednesday),
        THURSDAY(R.string.day_thursday),
        FRIDAY(R.string.day_friday),
        SATURDAY(R.string.day_saturday),
        SUNDAY(R.string.day_sunday);

        private final int stringId;

        DAY_NAMES(int stringId) {
            this.stringId = stringId;
        }

        public int getStringId() {
            return stringId;
        }
    }

    private DAY_NAMES dayName;
    private String timing;

    public WeekDay(DAY_NAMES dayName, String timing) {
        this.dayName = dayName;
        this.timing = timing;
    }

    public DAY_NAMES getDayName() {
        return dayName;
    }

    public String getTiming() {
        return timing;
    }
}

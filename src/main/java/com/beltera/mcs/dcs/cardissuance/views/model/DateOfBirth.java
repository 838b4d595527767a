package com.beltera.mcs.dcs.cardissuance.views.model;

import java.io.Serializable;

/** A date of birth split into its day, month and year texts, as the verification request sends it. */
public class DateOfBirth implements Serializable {
    private final String day;
    private final String month;
    private final String year;

    public DateOfBirth(String day, String month, String year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }
}

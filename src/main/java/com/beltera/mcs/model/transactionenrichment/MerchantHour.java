/*
 * Holds opening hours per weekday as Gson reads them from a JSON object keyed by day name, with
 * each day stored exactly as received, as an array of string arrays. The getters and setters pass
 * the arrays through unchanged. A day missing from the JSON stays null, and a returned array can
 * be edited in place, which changes this object.
 */
package com.beltera.mcs.model.transactionenrichment;

import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other models, these fields carry only SerializedName, without Expose. The annotation keys are
 * capitalized day names, while the fields are lower case.
 */
public class MerchantHour {
    /**
     * Without Expose, a Gson built with excludeFieldsWithoutExposeAnnotation skips all seven day
     * fields. This object then stays empty even when a parent class marks its hours field with
     * Expose.
     */
    @SerializedName("Friday")
    private String[][] friday;

    @SerializedName("Monday")
    private String[][] monday;

    @SerializedName("Saturday")
    private String[][] saturday;

    @SerializedName("Sunday")
    private String[][] sunday;

    @SerializedName("Thursday")
    private String[][] thursday;

    @SerializedName("Tuesday")
    private String[][] tuesday;

    @SerializedName("Wednesday")
    private String[][] wednesday;

    public String[][] getFriday() {
        return friday;
    }

    public String[][] getMonday() {
        return monday;
    }

    public String[][] getSaturday() {
        return saturday;
    }

    public String[][] getSunday() {
        return sunday;
    }

    public String[][] getThursday() {
        return thursday;
    }

    public String[][] getTuesday() {
        return tuesday;
    }

    public String[][] getWednesday() {
        return wednesday;
    }

    public void setFriday(String[][] friday) {
        this.friday = friday;
    }

    public void setMonday(String[][] monday) {
        this.monday = monday;
    }

    public void setSaturday(String[][] saturday) {
        this.saturday = saturday;
    }

    public void setSunday(String[][] sunday) {
        this.sunday = sunday;
    }

    public void setThursday(String[][] thursday) {
        this.thursday = thursday;
    }

    public void setTuesday(String[][] tuesday) {
        this.tuesday = tuesday;
    }

    public void setWednesday(String[][] wednesday) {
        this.wednesday = wednesday;
    }
}

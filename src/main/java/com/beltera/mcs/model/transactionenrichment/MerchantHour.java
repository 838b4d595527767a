package com.beltera.mcs.model.transactionenrichment;

import rb.c_2;

/**
 * Unlike the other models, these fields carry only c_2, without a_2. The annotation keys are
 * capitalized day names, while the fields are lower case.
 */
public class MerchantHour {
    /**
     * Each day is a String[][] whose shape is never checked, and a day that was never set reads
     * null. Getters and setters pass the array itself, so edits to its rows are shared.
     */
    @c_2("Friday")
    private String[][] friday;

    @c_2("Monday")
    private String[][] monday;

    @c_2("Saturday")
    private String[][] saturday;

    @c_2("Sunday")
    private String[][] sunday;

    @c_2("Thursday")
    private String[][] thursday;

    @c_2("Tuesday")
    private String[][] tuesday;

    @c_2("Wednesday")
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

/*
 * Country choice for a list: keeps only the name and code it is given, and ignores both ids.
 */
package com.beltera.mcs.views.travelplan;

public class CountryOption {

    public CountryOption(String itemId, String name, String id, String code) {
        this.name = name;
        this.code = code;
    }

    String name;
    String code;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds an integer code and a text label, both set once by the constructor and only read back
 * through the getters.
 */
package com.beltera.mcs.views.creditwellness.program.model;

public class CreditWellnessSlide {

    private int code;
    private String label;


    public CreditWellnessSlide(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}

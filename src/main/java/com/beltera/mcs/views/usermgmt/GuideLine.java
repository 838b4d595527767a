/*
 * Holds one password guideline row: its text, an optional hint, whether it has been checked (met)
 * and whether it passed (valid).
 */
package com.beltera.mcs.views.usermgmt;

public class GuideLine {
    private String text;
    private boolean met;
    /**
     * Starts false; the adapter reads it only when met is true.
     */
    private boolean valid;
    private String hint;

    public GuideLine() {
        this.valid = false;
    }

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isMet() {
        return met;
    }

    public void setMet(boolean met) {
        this.met = met;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setExtra(Object extra) {
    }
}

/*
 * Holds the state of one merchant transaction option row: id, title, description, whether it is
 * checked or enabled, and whether its description is shown on a single line.
 */
package com.beltera.mcs.adapters;

public class MerchantTransactionControl {
    private boolean checked;
    boolean enabled;
    private int id;
    /**
     * Rows start collapsed to one line; the adapter changes this when a description is expanded.
     */
    private boolean singleLine = true;
    private String title, description;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        // Returns the same value as getId.
        return id;
    }

    public String getDescription() {
        return description;
    }

    public MerchantTransactionControl(int id, String title, String description) {
        this.id = id;
        this.title = title;
        this.description = description;
        enabled = true;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSingleLine() {
        return singleLine;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

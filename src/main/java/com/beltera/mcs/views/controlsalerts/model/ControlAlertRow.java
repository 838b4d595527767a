package com.beltera.mcs.views.controlsalerts.model;

/**
 * One preference row of the controls and alerts pages: its icon, its title and the summary of what
 * is set (or "disabled").
 */
public class ControlAlertRow {

    private final int icon;
    private final String title;
    private final String description;

    public ControlAlertRow(int icon, String title, String description) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}

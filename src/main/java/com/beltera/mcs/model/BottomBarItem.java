package com.beltera.mcs.model;

import android.graphics.drawable.Drawable;

/**
 * A button of the card home screen's bottom menu: its view id, its title, its icon (and the icon
 * shown while it is selected, if any), the text read out for it, and the link that it opens.
 */
public class BottomBarItem {

    private final int id;
    private final String title;
    private final Drawable icon;
    private final String contentDescription;
    private final Drawable selectedIcon;
    private final String link;

    public BottomBarItem(int id, String title, Drawable icon, String contentDescription,
                         Drawable selectedIcon, String link) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.contentDescription = contentDescription;
        this.selectedIcon = selectedIcon;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public String getLink() {
        return link;
    }
}

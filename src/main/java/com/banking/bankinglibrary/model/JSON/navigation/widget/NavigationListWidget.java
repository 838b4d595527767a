package com.banking.bankinglibrary.model.JSON.navigation.widget;

import java.util.List;

/**
 * A list of the entries it names by id, with icons shown on all rows, on plain entries only or on
 * group headers only.
 */
public class NavigationListWidget extends Widget {

    public enum IconPosition {
        ALL, ITEM, MENU_GROUP
    }

    private List<String> itemIds;
    private IconPosition iconPosition;

    public List<String> getItemIds() {
        return itemIds;
    }

    public IconPosition getIconPosition() {
        return iconPosition;
    }
}

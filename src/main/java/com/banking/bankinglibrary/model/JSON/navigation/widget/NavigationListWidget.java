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

    /** How many columns the entries take. */
    public enum ColumnCount {
        ONE_COLUMN, TWO_COLUMN
    }

    private List<String> itemIds;
    private IconPosition iconPosition;
    private ColumnCount columnCount;

    public List<String> getItemIds() {
        return itemIds;
    }

    public IconPosition getIconPosition() {
        return iconPosition;
    }

    public ColumnCount getColumnCount() {
        return columnCount;
    }
}

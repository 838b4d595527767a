package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.List;

/**
 * A page made of widgets, which it names by id.
 */
public class PageItem extends Item {

    private List<String> widgetIds;

    public List<String> getWidgetIds() {
        return widgetIds;
    }
}

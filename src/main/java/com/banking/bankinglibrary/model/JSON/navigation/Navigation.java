package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.JSON.navigation.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation of the user's configuration: every entry, and the widgets of its pages, in a
 * default and an alternate set.
 */
public class Navigation {

    private List<Item> items = new ArrayList<Item>();
    private List<Widget> widgets = new ArrayList<Widget>();
    private List<Widget> alternateWidgets = new ArrayList<Widget>();

    public List<Item> getItems() {
        return items;
    }

    public List<Widget> getWidgets() {
        return widgets;
    }

    public List<Widget> getAlternateWidgets() {
        return alternateWidgets;
    }
}

package com.banking.bankinglibrary.model.JSON.navigation;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.List;

/**
 * A section of the More page: its title (empty for a run of ungrouped entries), its icon and its
 * entries.
 */
public class MorePageNavigationSection implements sections.Section<Item> {

    private final String title;
    private final String iconUrl;
    private final List<Item> items;

    public MorePageNavigationSection(String title, String iconUrl, List<Item> items) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }
}

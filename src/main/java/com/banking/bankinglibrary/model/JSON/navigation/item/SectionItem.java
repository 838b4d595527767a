package com.banking.bankinglibrary.model.JSON.navigation.item;

import java.util.List;

/**
 * A group of entries (MENU_GROUP), which it names by id.
 */
public class SectionItem extends Item {

    private List<String> itemIds;

    public List<String> getItemIds() {
        return itemIds;
    }
}

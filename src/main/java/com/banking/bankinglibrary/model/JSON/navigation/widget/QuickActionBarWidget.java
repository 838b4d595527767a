package com.banking.bankinglibrary.model.JSON.navigation.widget;

import java.util.List;

/**
 * A row of quick actions, the entries it names by id.
 */
public class QuickActionBarWidget extends Widget {

    private List<String> itemIds;

    public List<String> getItemIds() {
        return itemIds;
    }
}

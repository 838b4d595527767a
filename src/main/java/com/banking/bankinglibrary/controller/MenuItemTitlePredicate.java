/*
 * Matches navigation Items whose fetched label has the same text as the given menu item's title.
 */
package com.banking.bankinglibrary.controller;

import android.view.MenuItem;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.function.Predicate;

public final class MenuItemTitlePredicate implements Predicate<Item> {

    public final MenuItem menuItem;

    public MenuItemTitlePredicate(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public final boolean test(Item item) {
        // contentEquals compares characters, so a styled CharSequence title still matches a plain
        // label with the same text.
        return item.fetchLabel().contentEquals(menuItem.getTitle());
    }

}

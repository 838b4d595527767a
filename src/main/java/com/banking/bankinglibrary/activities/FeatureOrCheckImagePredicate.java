package com.banking.bankinglibrary.activities;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import java.util.function.Predicate;

/**
 * Type 0: the menu item opens a feature of the app (it names a feature id), so the login screen's
 * More menu has something to show.
 */
public final class FeatureOrCheckImagePredicate implements Predicate<Item> {

    public final int type;

    public FeatureOrCheckImagePredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Item item) {
        return type == 0 && item != null && !TextUtils.isEmpty(item.getFeatureId());
    }
}

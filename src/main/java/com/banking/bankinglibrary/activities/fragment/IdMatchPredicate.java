/*
 * Predicate for filtering ScheduledTransferItem values by id. test calls equals on the item's id,
 * so an item with a null id throws, while a null match value returns false.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Predicate;

import items.ScheduledTransferItem;

// Matches items whose id equals the given value
public final class IdMatchPredicate implements Predicate<ScheduledTransferItem> {
    public final String match;

    public IdMatchPredicate(final String match) {
        this.match = match;
    }

    @Override
    public final boolean test(ScheduledTransferItem scheduledTransferItem) {
       return scheduledTransferItem.getId().equals(match);
    }
}

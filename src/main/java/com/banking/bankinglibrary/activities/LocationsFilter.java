package com.banking.bankinglibrary.activities;

import com.banking.bankinglibrary.model.JSON.navigation.item.Item;
import com.banking.bankinglibrary.model.datacontainer.epoxy.HistoryItem;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Predicates matching the "More" navigation item or history items that have a check image
 */
public final class LocationsFilter implements Predicate {

    public final int kind;

    /**
     * Constructor
     */
    public LocationsFilter(int kind) {
        this.kind = kind;
    }

    /** {@inheritDoc} */
    @Override
    public boolean test(Object input) {
        // Kind 0 expects an Item and matches feature id "More", null-safe; any other kind expects
        // a HistoryItem. Other input types throw ClassCastException.
        switch (kind) {
            case 0:
                return Objects.equals(((Item) input).getFeatureId(), "More");
            default:
                return ((HistoryItem) input).hasCheckImage();
        }
    }
}

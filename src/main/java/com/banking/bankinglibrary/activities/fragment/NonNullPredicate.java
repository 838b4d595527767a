/*
 * Tests objects for non-null, casting to String for kind 0 and to Item for any other kind.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.Objects;
import java.util.function.Predicate;

import items.Item;

public final class NonNullPredicate implements Predicate {
    public final int kind;

    public NonNullPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return Objects.nonNull((String) obj);
            default:
                // Casting null always succeeds, so both cases are plain null tests. Only a
                // non-null object of the wrong type throws.
                return Objects.nonNull((Item) obj);
        }
    }
}

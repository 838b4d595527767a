package com.banking.bankinglibrary.activities.fragment;

import android.text.TextUtils;

import java.util.function.Predicate;

/**
 * Stream filter that keeps the texts that are neither null nor empty (kind 1).
 */
public final class NonNullAndNotEmptyPredicate implements Predicate {

    public final int kind;

    public NonNullAndNotEmptyPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        return obj != null && !TextUtils.isEmpty((CharSequence) obj);
    }
}

/*
 * Predicate used with PostLoginPromptFragment for filtering string error keys.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Predicate;

/**
 * Responsibility: matches strings that contain the "updatedUsername" key.
 */
public final class UpdatedUsernamePredicate implements Predicate<String>
{
    public final PostLoginPromptFragment fragment;

    public UpdatedUsernamePredicate(final PostLoginPromptFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean test(final String errorKey)
    {
        // This is a substring match, not equality: both "updatedUsername" and
        // "fields.updatedUsername" pass, and a null key throws NullPointerException.
        return errorKey.contains("updatedUsername");
    }
}

/*
 * Tests whether the SsoBrowserFragment's current request URL contains the given text, ignoring
 * case.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.Locale;
import java.util.function.Predicate;

public final class ContainsTextPredicate implements Predicate {
    public final SsoBrowserFragment fragment;

    public ContainsTextPredicate(SsoBrowserFragment ssoBrowserFragment) {
        this.fragment = ssoBrowserFragment;
    }

    @Override
    public final boolean test(Object obj) {
        String text = (String) obj;
        String requestUrl = this.fragment.getRequestUrl();
        // A null request URL always gives false.
        if (requestUrl != null) {
            // Locale.ROOT keeps the case folding independent of the device locale. For example, a
            // URL path "/Auth/Done" matches the text "auth/done".
            Locale locale = Locale.ROOT;
            if (requestUrl.toLowerCase(locale).contains(text.toLowerCase(locale))) {
                return true;
            }
        }
        return false;
    }
}

package app.banking.helpers;

import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration.CutoffTimeConfig;

import java.util.function.Predicate;

import matchers.DayMatcher;

/**
 * A {@link Predicate} implementation for checking if a given day is present in a
 * {@link CutoffTimeConfig} object.
 */
public final class CutoffDayPredicate implements Predicate<CutoffTimeConfig> {
    /**
     * The day to check.
     */
    public final String day;

    /**
     * @param day The day to check.
     */
    public CutoffDayPredicate(String day) {
        this.day = day;
    }

    @Override
    public final boolean test(CutoffTimeConfig o) {
        // Matches when any of this config's days satisfies a DayMatcher built from this day, so a
        // config whose day list is empty never matches.
        return o.getDays().stream().anyMatch(new DayMatcher(day, 1));
    }
}

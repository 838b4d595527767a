/*
 * Predicate over map entries that passes an entry whose value equals expectedValue; an entry with
 * a null value throws NullPointerException.
 */
package app.banking.helpers;

import java.util.Map;
import java.util.function.Predicate;

public final class ValueMatcher implements Predicate {
    public final String expectedValue;

    public ValueMatcher(String expectedValue) {
        this.expectedValue = expectedValue;
    }

    @Override
    public boolean test(Object value) {
        return ((Map.Entry<String, String>)value).getValue().equals(expectedValue);
    }
}

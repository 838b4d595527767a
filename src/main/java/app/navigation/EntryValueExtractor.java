/*
 * Returns element 1 of a row array, used as a map value.
 */
package app.navigation;

import java.util.function.Function;

public final class EntryValueExtractor implements Function {
    @Override
    public final Object apply(Object entry) {
        return (ConfigFlags.ItemTarget) ((Object[]) entry)[1];
    }
}

package eventstore;

import java.util.logging.Logger;

/**
 * The app's store of events that could not be sent: the rows of its event and metadata tables are
 * read back through {@link CursorMapper}s, and each event's metadata is a set of {@link Metadata}
 * pairs.
 */
public final class DroppedEventStore {

    /** The log that the store's database steps write to. */
    public static final Logger dbLogger = Logger.getLogger("DroppedEventStore");

    private DroppedEventStore() {
    }

    /** Reads the rows of a query's cursor into its target; what it returns is the query's result. */
    public interface CursorMapper {
        Object apply(Object cursor);
    }

    /** One (key, value) pair of an event's metadata; two pairs with the same texts are equal. */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Metadata)) return false;
            Metadata other = (Metadata) o;
            return java.util.Objects.equals(key, other.key) && java.util.Objects.equals(value, other.value);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(key, value);
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}

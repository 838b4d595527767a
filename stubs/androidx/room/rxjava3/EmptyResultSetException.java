// Stand-in for androidx.room:room-rxjava3 (not served here; not the library's code): thrown when a query
// that must return a row returned none.
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}

package util;

/**
 * An entry of a log, with its place in the log: the views' SortingComparator puts entries in the
 * order they were written.
 */
public class LogUtils {

    /** The entry's place in the log. */
    public long order;
}

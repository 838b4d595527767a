package ai;

/**
 * An item that lists sort by: the lower order comes first.
 */
public class SortKey {

    /** The item's place in its list. */
    public int order;
}

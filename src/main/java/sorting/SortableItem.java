package sorting;

/**
 * An item ordered by two ranks: first primaryOrder, then secondaryOrder on ties (see
 * com.beltera.mcs.spendinsights.utils.SortingComparator's default kind).
 */
public class SortableItem {
    public int primaryOrder;
    public int secondaryOrder;

    public SortableItem() {
    }

    public SortableItem(int primaryOrder, int secondaryOrder) {
        this.primaryOrder = primaryOrder;
        this.secondaryOrder = secondaryOrder;
    }
}

package sections;

/**
 * Where a row of a sectioned list lies: the index of its section and the index of the item in it
 * (-1 for the section's header row).
 */
public final class SectionPosition {

    public final int key;
    /** The same index as key, under the name the Kotlin adapters read. */
    public final int sectionIndex;
    public final int itemIndex;

    public SectionPosition(int key, int itemIndex) {
        this.key = key;
        this.sectionIndex = key;
        this.itemIndex = itemIndex;
    }

    public boolean isHeader() {
        return itemIndex < 0;
    }
}

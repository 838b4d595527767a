package sections;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a list and which of them are expanded. Each section takes one header row,
 * followed by its items while it is expanded.
 */
public final class SectionManager {

    public final List<Section<?>> sections;
    /** Expanded flags by section index; all start expanded. */
    public final boolean[] flags;

    public SectionManager(List<? extends Section<?>> sections) {
        this.sections = new ArrayList<>(sections);
        this.flags = new boolean[this.sections.size()];
        java.util.Arrays.fill(flags, true);
    }

    /** The number of rows the expanded sections take. */
    public int getRowCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            count += 1 + (flags[i] ? sections.get(i).getItemCount() : 0);
        }
        return count;
    }

    /** The section and item of the row at the adapter position. */
    public SectionPosition getSectionPosition(int position) {
        int row = position;
        for (int i = 0; i < sections.size(); i++) {
            if (row == 0) {
                return new SectionPosition(i, -1);
            }
            row--;
            int items = flags[i] ? sections.get(i).getItemCount() : 0;
            if (row < items) {
                return new SectionPosition(i, row);
            }
            row -= items;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    public SectionPosition positionAt(int position) {
        return getSectionPosition(position);
    }
}

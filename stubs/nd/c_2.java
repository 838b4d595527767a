// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: a data set of
// chart entries.
package nd;

import com.ondot.graph.myspend.data.Entry;

public interface c_2 {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** Sets the text size (dp) of the values drawn for the entries. */
    void Q(float size);

    /** Recomputes the smallest and largest y value after the entries changed. */
    void M();

    float getYMax();
}

// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): told when the user selects a pie
// slice or clears the selection.
package listener;

import com.ondot.graph.myspend.data.Entry;

import highlight.Highlight;

public interface ChartInteractionListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}

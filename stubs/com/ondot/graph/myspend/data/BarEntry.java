// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): one bar. A future bar is drawn faded; a
// negative one stands for a negative amount drawn upwards; highlight is its selected colour pair.
package com.ondot.graph.myspend.data;

public class BarEntry extends Entry {
    public final boolean future;
    public final boolean negative;
    public final qd.a_2 highlight;

    public BarEntry(float x, float y, Object data, boolean future, boolean negative, qd.a_2 highlight) {
        super(x, y, data);
        this.future = future;
        this.negative = negative;
        this.highlight = highlight;
    }
}

// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): a y axis. A is its maximum (used when z is
// set, otherwise the data's largest value), B its minimum (used when y is set), C the range; n is the label
// count, q whether the labels are drawn, w the grid line width (px).
package com.ondot.graph.myspend.components;

public class YAxis extends AxisBase {
    public float A;
    public float B;
    public float C;
    public boolean y;
    public boolean z;
    public int n = 6;
    public boolean q = true;
    public float w = 1f;

    /** The largest value the axis shows, given the data's largest value. */
    public float maximum(float dataMax) {
        return z ? A : dataMax;
    }

    /** The smallest value the axis shows. */
    public float minimum() {
        return y ? B : 0f;
    }
}

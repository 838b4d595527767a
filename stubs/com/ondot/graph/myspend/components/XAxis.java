// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the x axis. E is where its labels go; F and G
// (minimum, maximum), H (label count), I (granularity) are kept as given; o is the axis line width (px)
// and p whether labels skip none (every bar gets its label).
package com.ondot.graph.myspend.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    public XAxisPosition E = XAxisPosition.TOP;
    public float F;
    public float G;
    public int H = 6;
    public float I = 1f;
    public float o = 1f;
    public boolean p;
}

// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): what both axes share. d is the label text
// size (px), e the label colour, f the label formatter, r whether grid lines are drawn, s whether the axis
// line is drawn.
package com.ondot.graph.myspend.components;

public abstract class AxisBase extends ComponentBase {
    public float d = 30f;
    public int e = 0xFF888888;
    public kd.f_2 f;
    public boolean r = true;
    public boolean s = true;

    /** The label formatter; a plain number formatter when none was set. */
    public kd.f_2 c() {
        if (f == null) {
            f = new kd.f_2();
        }
        return f;
    }
}

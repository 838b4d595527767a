// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): one pie slice, its label (field d) and
// the app object it stands for.
package com.ondot.graph.myspend.data;

public class PieEntry extends Entry {
    public String d;

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.d = label;
    }
}

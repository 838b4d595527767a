// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): one chart value (x, y) and the app object
// it stands for (field b).
package com.ondot.graph.myspend.data;

public class Entry {
    private final float x;
    private final float y;
    public Object b;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.b = data;
    }

    /** The x value. */
    public float b() {
        return x;
    }

    public float getY() {
        return y;
    }
}

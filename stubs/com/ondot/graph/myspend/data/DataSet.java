// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): what the pie and bar data sets share
// (entries, colours in field a, value text size, y range).
package com.ondot.graph.myspend.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements nd.c_2 {
    protected final List<T> entries;
    protected final String label;
    /** Colours, used in turn for the entries. */
    public List<Integer> a = new ArrayList<>();
    protected float valueTextSize = 10f;
    protected float yMin;
    protected float yMax;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
        M();
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return index >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public void Q(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public void M() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (T entry : entries) {
            yMin = Math.min(yMin, entry.getY());
            yMax = Math.max(yMax, entry.getY());
        }
        if (entries.isEmpty()) {
            yMin = 0f;
            yMax = 0f;
        }
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    /** The colour of the entry at {@code index}; the colours repeat when there are fewer of them. */
    public int getColor(int index) {
        return a == null || a.isEmpty() ? 0xFF888888 : a.get(index % a.size());
    }
}

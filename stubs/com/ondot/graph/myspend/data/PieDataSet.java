// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the slices of a pie. Field b holds each
// slice's merchant colours, u the gap between slices (px), v how far the selected slice moves out (px).
package com.ondot.graph.myspend.data;

import java.util.List;

import chartcolors.MerchantColors;

public class PieDataSet extends DataSet<PieEntry> {
    public List<MerchantColors> b;
    public float u;
    public float v;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}

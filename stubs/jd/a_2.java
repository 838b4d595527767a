// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: the data of a bar
// chart. Field i is its list of bar data sets, j the bar width as a share of the space per bar.
package jd;

import java.util.List;

import chartdata.ChartData;

public class a_2 extends ChartData<nd.a_2> {
    public final List<nd.a_2> i;
    public float j = 0.85f;

    public a_2(List<nd.a_2> dataSets) {
        super(dataSets);
        this.i = this.dataSets;
    }
}

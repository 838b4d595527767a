// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): what the chart remembers between taps
// (b, the value the last tap highlighted).
package com.ondot.graph.myspend.charts;

import highlight.Highlight;

public class ChartTouchState {
    public Highlight b;
}

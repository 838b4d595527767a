// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): the chart's legend (none is drawn here; the
// part only keeps its switch).
package com.ondot.graph.myspend.components;

public class Legend extends ComponentBase {
}

// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: a highlighted
// bar, as the bar chart reports it to its selection listener.
package ld;

import highlight.Highlight;

public class c_2 extends Highlight {
    public c_2(float x, int dataSetIndex) {
        super(x, dataSetIndex);
    }
}

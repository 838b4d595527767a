// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: the bar chart's
// selection marker, shared by all bar charts: the selected entry (t) and its label (s).
package rd;

import com.ondot.graph.myspend.data.Entry;

public final class f_2 {
    public static String s;
    public static Entry t;

    private f_2() {
    }
}

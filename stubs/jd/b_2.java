// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: the bars of a bar
// chart. Field b holds gradient colour pairs (used instead of the plain colours in a when set), l turns on
// the chart's own highlight overlay of a selected bar and k a vertical highlight line, u is the overlay's
// alpha and y the bar border width (px).
package jd;

import com.ondot.graph.myspend.data.BarEntry;
import com.ondot.graph.myspend.data.DataSet;
import com.ondot.graph.myspend.data.Entry;

import java.util.List;

public class b_2 extends DataSet<BarEntry> implements nd.a_2 {
    public List<qd.a_2> b;
    public boolean l = true;
    public boolean k = true;
    public int u = 120;
    public float y;
    private kd.f_2 valueFormatter = new kd.f_2();

    public b_2(List<BarEntry> entries) {
        super(entries, "");
    }

    /** Sets the formatter of the values drawn above the bars. */
    public void b0(kd.f_2 formatter) {
        valueFormatter = formatter != null ? formatter : new kd.f_2();
    }

    public kd.f_2 getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public Entry A(int x) {
        for (BarEntry entry : entries) {
            if ((int) entry.b() == x) {
                return entry;
            }
        }
        return null;
    }
}

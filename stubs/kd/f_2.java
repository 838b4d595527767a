// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: turns a chart
// value into its label (axis labels, values above bars). Subclasses override getFormattedValue.
package kd;

public class f_2 {
    public f_2() {
    }

    public String getFormattedValue(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}

// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: a gradient
// colour pair (start, end) for a bar.
package qd;

public class a_2 {
    public final int startColor;
    public final int endColor;

    public a_2(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }
}

// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: amount axis
// labels, shortened (1500 -> 1.5K, 2000000 -> 2M).
package kd;

import java.util.Locale;

public class e_2 extends f_2 {
    public e_2() {
    }

    @Override
    public String getFormattedValue(float value) {
        float abs = Math.abs(value);
        if (abs >= 1_000_000f) {
            return trim(value / 1_000_000f) + "M";
        }
        if (abs >= 1_000f) {
            return trim(value / 1_000f) + "K";
        }
        return trim(value);
    }

    private static String trim(float value) {
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}

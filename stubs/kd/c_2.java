// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: an amount with
// the given currency symbol, grouped, without cents ("$1,250").
package kd;

import java.util.Locale;

public class c_2 extends f_2 {
    private final String currency;

    public c_2(String currency) {
        this.currency = currency != null ? currency : "";
    }

    @Override
    public String getFormattedValue(float value) {
        String amount = String.format(Locale.US, "%,.0f", Math.abs(value));
        return (value < 0 ? "-" : "") + currency + amount;
    }
}

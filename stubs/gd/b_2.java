// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: easing curves.
package gd;

import animation.Easing;

public final class b_2 {
    /** Slow start and end (quadratic ease in and out). */
    public static final Easing b = input -> input < 0.5f
            ? 2f * input * input
            : 1f - (-2f * input + 2f) * (-2f * input + 2f) / 2f;

    private b_2() {
    }
}

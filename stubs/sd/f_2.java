// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code), under its obfuscated name: unit conversion.
package sd;

public final class f_2 {
    private f_2() {
    }

    /** Density-independent pixels to pixels. */
    public static float c(float dp) {
        return chartutils.Utils.dpToPx(dp);
    }
}

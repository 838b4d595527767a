// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): unit conversion.
package chartutils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}

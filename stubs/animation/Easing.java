// Stand-in for the vendor chart library com.ondot.graph.myspend (not the vendor's code): an easing curve for the chart
// animations (chart.e(easing)); it is an Android TimeInterpolator.
package animation;

import android.animation.TimeInterpolator;

public interface Easing extends TimeInterpolator {
    /** Linear progress. */
    Easing DEFAULT = input -> input;
}

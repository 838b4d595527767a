package homebinding;

import android.widget.TextView;

/**
 * The views of the home toolbar's message counter: the red dot with the count.
 */
public final class CounterBinding {

    public final TextView redDot;

    public CounterBinding(TextView redDot) {
        this.redDot = redDot;
    }

    public TextView getRoot() {
        return redDot;
    }
}

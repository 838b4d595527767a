package homebinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The views of the home toolbar's messages badge: the message icon and its counter.
 */
public final class BadgeBinding {

    private final RelativeLayout rootView;
    public final CounterBinding counter;
    public final ImageView messageIcon;

    public BadgeBinding(RelativeLayout rootView, CounterBinding counter, ImageView messageIcon) {
        this.rootView = rootView;
        this.counter = counter;
        this.messageIcon = messageIcon;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}

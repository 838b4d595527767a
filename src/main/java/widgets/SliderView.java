package widgets;

import android.app.Activity;

import listeners.GridClickListener;

/**
 * A view that shows the app's shortcuts as a grid or slider: it is given the listener of its taps,
 * then built for the activity that hosts it.
 */
public interface SliderView {

    /** Must be called before the grid is built, so that the grid reports its taps. */
    void setGridClickListener(GridClickListener listener);

    /** Builds the grid in the activity's view tree. */
    void initGrid(Activity parentActivity);

    /** Hosts the grid in the activity: builds it there. */
    default void setHost(Activity host) {
        initGrid(host);
    }
}

package inflation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The layout inflater factory installed for tablet layouts. It builds no view itself: returning
 * null lets the inflater create each view from the layout as usual, and installing it marks the
 * inflater as configured (a factory can be set only once).
 */
public final class LayoutFactory implements LayoutInflater.Factory {

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return null;
    }
}

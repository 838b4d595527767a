package layouts;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the views of an inflated layout for its binding.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The view with this id inside root (root itself included), or null when there is none. */
    public static View findChildView(int id, View root) {
        if (root == null) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findChildView(id, group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

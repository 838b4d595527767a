package app.banking.helpers;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class to disable the child views of a layout, except those whose ids are given.
 */
public final class ViewEnabler {

    /**
     * Disables the children of the given view recursively, skipping views with an id in the mask.
     *
     * @return Whether a direct child of the view has an id in the mask.
     */
    public static boolean disableChildrenExcept(View v, int depth, Integer... mask) {
        List<Integer> maskList = Arrays.asList(mask);
        boolean isParent = false;
        if (v != null || depth <= -1) {
            try {
                // A view with no children fails this cast. The catch then returns false, so its
                // parent disables it.
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    if (child != null) {
                        if (!maskList.contains(child.getId())) {
                            depth++;
                            // A child stays enabled only when one of its direct children is in the
                            // mask; a masked deeper descendant does not keep it enabled. Disabled
                            // children also lose their click listener.
                            if (!disableChildrenExcept(child, depth, mask)) {
                                child.setEnabled(false);
                                child.setOnClickListener(null);
                            }
                        } else {
                            isParent = true;
                        }
                    }
                }
            } catch (ClassCastException cce) {
            }
        }
        return isParent;
    }
}

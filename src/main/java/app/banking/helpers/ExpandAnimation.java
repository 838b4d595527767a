/*
 * Animation that grows a view's layout height linearly from zero to the given measured height; it
 * does not change the view's visibility.
 */
package app.banking.helpers;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(int measuredHeight, ConstraintLayout targetView) {
        this.view = targetView;
        this.targetHeight = measuredHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Example: height 300 at time 0.5 gives 150. At the final frame the height becomes -2
        // (LayoutParams.WRAP_CONTENT), so later content changes can still resize the view.
        view.getLayoutParams().height = interpolatedTime == 1.0f ? -2 : (int) (targetHeight * interpolatedTime);
        view.requestLayout();
    }
}

/*
 * Animation that shrinks a view's layout height linearly from the given measured height toward
 * zero and hides the view at the end.
 */
package app.banking.helpers;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class CollapseAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public CollapseAnimation(int measuredHeight, ConstraintLayout targetView) {
        this.view = targetView;
        this.targetHeight = measuredHeight;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // At the final frame the view becomes GONE instead of getting height 0, and its layout
        // height keeps the last intermediate value. Example: height 300 at time 0.25 gives 300 -
        // 75 = 225.
        if (interpolatedTime == 1.0f) {
            view.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }
}

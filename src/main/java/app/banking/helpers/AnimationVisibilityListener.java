/*
 * Attaches itself to an animation so that a view is shown while the animation runs and is then
 * left in a chosen visibility, such as gone after a collapse.
 */
package app.banking.helpers;

import android.view.View;
import android.view.animation.Animation;

public class AnimationVisibilityListener implements Animation.AnimationListener {
    public final View view;
    public final int visibility;

    /**
     * Registering in the constructor replaces any listener already set on the animation, since an
     * Animation holds only one.
     */
    public AnimationVisibilityListener(Animation anim, View view, int visibilityState) {
        this.view = view;
        this.visibility = visibilityState;
        anim.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(visibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

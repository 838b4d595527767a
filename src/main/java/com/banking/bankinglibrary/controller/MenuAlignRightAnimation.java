/*
 * An animation listener for the slide menu. It passes GONE to its superclass for the animated
 * view. When the animation starts, it aligns the helper view with the parent's right edge and
 * clears its LEFT_OF anchor. It reverses MenuAlignLeftAnimation, and runs at the start so the
 * helper no longer follows the departing menu.
 */
package com.banking.bankinglibrary.controller;

import app.banking.helpers.AnimationVisibilityListener;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public final class MenuAlignRightAnimation extends AnimationVisibilityListener {

    public final MenuAnimationHelper menuHelper;

    public MenuAlignRightAnimation(MenuAnimationHelper menuHelper, Animation animation, View slideMenu) {
        //the animated view's visibility will be GONE
        super(animation, slideMenu, View.GONE);
        this.menuHelper = menuHelper;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);

        //stop placing it to the left of the slide menu
        View slideMenu = this.menuHelper;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideMenu.getLayoutParams();
        //right align it
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // A subject of 0 removes the LEFT_OF rule, so the right alignment alone decides the
        // position.
        params.addRule(RelativeLayout.LEFT_OF, 0);
        // Reassigning the params triggers a new layout with the changed rules.
        slideMenu.setLayoutParams(params);
    }
}

/*
 * An animation listener for the slide menu. It passes VISIBLE to its superclass for the slideout
 * view. When the animation ends, it drops the helper view's bottom alignment and places the helper
 * above R.id.slidemenu. It is the reverse of MenuAlignBottomAnimation, and runs at the end, once
 * the menu has reached its place.
 */
package com.banking.bankinglibrary.controller;

import app.banking.helpers.AnimationVisibilityListener;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.banking.bankinglibrary.R;

public final class MenuAlignTopAnimation extends AnimationVisibilityListener {

    public final MenuAnimationHelper menuHelper;

    public MenuAlignTopAnimation(MenuAnimationHelper menuHelper, Animation animation, View slideout) {
        //the animated view's visibility will be VISIBLE
        super(animation, slideout, View.VISIBLE);
        this.menuHelper = menuHelper;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);

        //now place it above the slide menu
        View slideMenu = this.menuHelper;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) slideMenu.getLayoutParams();
        //remove align bottom
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        // Anchors it to the slide menu by id, so the helper sits directly on top of the menu.
        params.addRule(RelativeLayout.ABOVE, R.id.slidemenu);
        // Reassigning the params triggers a new layout with the changed rules.
        slideMenu.setLayoutParams(params);
    }
}

/*
 * Glide request listener for the login brand logo that restyles the screen according to the load
 * outcome. On failure it hides the logo, repositions the switch-user button in one way for tablets
 * and another for phones, and falls back to theme colors. On success it shows the logo and uses
 * the activity's light and dark colors. Both callbacks return false, so Glide still applies its
 * own handling to the target.
 */
package com.banking.bankinglibrary.activities;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.banking.bankinglibrary.utils.Utils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.theme.ColorResources;

public final class LoginLogoLoadListener implements RequestListener {

    public final LoginActivity activity;
    /**
     * Constructor.
     *  @param loginActivity
     * @param targetLogoUrl
     */
    public LoginLogoLoadListener(LoginActivity loginActivity, String targetLogoUrl) {
        this.activity = loginActivity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        activity.brandLogoImage.setVisibility(View.GONE);
        ImageButton switchUserButton = activity.findViewById(com.banking.bankinglibrary.R.id.switch_user);
        // Layout changes happen only when the layout has a switch-user button; the color changes
        // further down run either way.
        if (switchUserButton != null)
        {
            // On tablets the constraints are edited through a ConstraintSet cloned from the login
            // parent and applied back to it.
            if (Utils.isTablet()) {
                ConstraintSet button2LabelConstraintSet = new ConstraintSet();
                ConstraintLayout constraintLayout = activity.findViewById(com.banking.bankinglibrary.R.id.loginParent);
                button2LabelConstraintSet.clone(constraintLayout);
                if (button2LabelConstraintSet.getConstraint(com.banking.bankinglibrary.R.id.switch_user) != null) {
                    ConstraintSet.Constraint constraintLayoutId = button2LabelConstraintSet.getConstraint(com.banking.bankinglibrary.R.id.switch_user);
                    if (constraintLayoutId != null) {
                        // A value of -1 removes an anchor, so both horizontal start anchors are
                        // dropped and the bottom margin becomes 0.
                        constraintLayoutId.layout.startToStart = -1;
                        constraintLayoutId.layout.endToStart = -1;
                        constraintLayoutId.layout.bottomMargin = 0;
                        constraintLayoutId.layout.goneBottomMargin = Integer.MIN_VALUE;
                    }
                }
                button2LabelConstraintSet.applyTo(constraintLayout);
            } else if (switchUserButton.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams btnSwitchUserLabelLayoutParams =
                        (ConstraintLayout.LayoutParams) switchUserButton.getLayoutParams();
                btnSwitchUserLabelLayoutParams.endToEnd = 0;
                btnSwitchUserLabelLayoutParams.topToTop = 0;
                btnSwitchUserLabelLayoutParams.startToStart = 0;

                ScrollView scrollView = activity.findViewById(com.banking.bankinglibrary.R.id.scroll);
                ConstraintLayout.LayoutParams scrollViewLayoutParams =
                        (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
                // Convert dp to px, rounding to the nearest pixel
                float density = activity.getResources().getDisplayMetrics().density;
                // Example with density 2.625: 16 dp gives (int)(42.0 + 0.5) = 42 px, and 100 dp
                // gives (int)(262.5 + 0.5) = 263 px, so the half-pixel case rounds up.
                int px = (int) (density * 16.0F + 0.5F);
                int py = (int) (100.0F * density + 0.5F);
                // The scroll view gets 16 dp side margins, a 100 dp top margin and no bottom
                // margin.
                scrollViewLayoutParams.setMargins(px, py, px, 0);
            }
        }
        // With no logo shown, the theme's primary color becomes the background and the primary
        // text color is used for the deposit insurance text.
        activity.loginParentView.setBackgroundColor(ColorResources.getPrimaryColor());
        activity.depositInsuranceTextView.setTextColor(ColorResources.getPrimaryTextColor());
        // Returning false lets Glide continue with its own failure handling for the target.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource datasource, boolean isFirstResoure) {
        Drawable brandLogoImage=(Drawable) resource;
        // The logo is shown again and the activity's light and dark colors replace the theme
        // colors used on failure.
        activity.brandLogoImage.setVisibility(View.VISIBLE);
        activity.loginParentView.setBackgroundColor(activity.getLightColor());
        activity.depositInsuranceTextView.setTextColor(activity.getDarkColor());
        return false;
    }
}

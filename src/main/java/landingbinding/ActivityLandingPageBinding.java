/*
 * Holds the views of one inflated landing page for its host: the constructor stores both
 * references as given, with no lookup or check.
 */
package landingbinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.banking.landingpage.views.LandingPageView;

/**
 * The views of activity_landing_page: its root and the landing page view.
 */
public final class ActivityLandingPageBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final LandingPageView landingPageView;

    public ActivityLandingPageBinding(ConstraintLayout rootView, LandingPageView landingPageView) {
        this.rootView = rootView;
        this.landingPageView = landingPageView;
    }

    @Override
    public View getRoot() {
        // The ViewBinding root is the outer ConstraintLayout, not the landing page view inside it.
        return rootView;
    }
}

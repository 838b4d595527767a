/*
 * Inflates activity_rn_splash and holds its root and the React view that shows the splash page;
 * inflate throws when that view is missing, so a binding always has both.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.banking.bankinglibrary.R;
import com.facebook.react.ReactRootView;

/**
 * The views of activity_rn_splash: its root and the React view that shows the splash page.
 */
public final class ActivityRnSplashBinding implements ViewBinding {

    public final View root;

    public final ReactRootView rnSplashPageScreenView;

    private ActivityRnSplashBinding(View root, ReactRootView rnSplashPageScreenView) {
        this.root = root;
        this.rnSplashPageScreenView = rnSplashPageScreenView;
    }

    public static ActivityRnSplashBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the caller must place the root itself, such as by
        // passing getRoot() to setContentView.
        View root = inflater.inflate(R.layout.activity_rn_splash, null, false);
        ReactRootView screenView = root.findViewById(R.id.rn_splash_page_screen_view);
        // Failing here names the missing view's resource instead of leaving a null field for later
        // callers.
        if (screenView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.rn_splash_page_screen_view));
        }
        return new ActivityRnSplashBinding(root, screenView);
    }

    @Override
    public View getRoot() {
        return root;
    }
}

package databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;

/**
 * The views of the card hub's toolbar (layout_toolbar_landa_ro): the toolbar itself.
 */
public final class LayoutToolbarLandaRoBinding {

    private final View rootView;

    public final Toolbar landaRoToolbar;

    private LayoutToolbarLandaRoBinding(View rootView, Toolbar landaRoToolbar) {
        this.rootView = rootView;
        this.landaRoToolbar = landaRoToolbar;
    }

    public View getRoot() {
        return rootView;
    }

    /** Binds the included toolbar layout whose root is the given view. */
    public static LayoutToolbarLandaRoBinding bind(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.landa_ro_toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: landa_ro_toolbar");
        }
        return new LayoutToolbarLandaRoBinding(rootView, toolbar);
    }
}

/*
 * Holds fixed references to the home toolbar's views, given once to the constructor, so screens
 * reach each view through a field instead of looking it up; the messages badge comes as its own
 * nested binding.
 */
package homebinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the home page toolbar: the logo or title, the messages badge and the settings and
 * logout icons.
 */
public final class ToolbarBinding {

    private final Toolbar rootView;
    public final ImageView logoutIcon;
    /**
     * The badge's message icon and counter are reached through this binding, for example
     * badge.counter.redDot for the count.
     */
    public final BadgeBinding badge;
    public final ImageView settingsIcon;
    public final ConstraintLayout toolbarConstraintLayout;
    public final ImageView toolbarLogoImage;
    public final TextView toolbarTitle;

    public ToolbarBinding(Toolbar rootView, ImageView logoutIcon, BadgeBinding badge, ImageView settingsIcon,
                          ConstraintLayout toolbarConstraintLayout, ImageView toolbarLogoImage, TextView toolbarTitle) {
        this.rootView = rootView;
        this.logoutIcon = logoutIcon;
        this.badge = badge;
        this.settingsIcon = settingsIcon;
        this.toolbarConstraintLayout = toolbarConstraintLayout;
        this.toolbarLogoImage = toolbarLogoImage;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The toolbar itself, the view this binding stands for.
     */
    public Toolbar getRoot() {
        return rootView;
    }
}

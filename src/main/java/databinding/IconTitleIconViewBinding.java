package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of icon_title_icon_view: a title between a left icon and a right (toggle) icon.
 */
public final class IconTitleIconViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextView title;
    /** The same view as rightIcon, under the name other callers use. */
    public final ImageView icon;

    public IconTitleIconViewBinding(ConstraintLayout rootView, ImageView leftIcon, ImageView rightIcon, TextView title) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.title = title;
        this.icon = rightIcon;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

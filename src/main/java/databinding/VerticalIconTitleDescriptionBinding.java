/*
 * Holds the card, its inner constraint layout and the icon, title and description views, stored as
 * passed in, with no inflation or checks.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of vertical_icon_title_description_view: a card with an icon, a title and a description.
 */
public final class VerticalIconTitleDescriptionBinding {

    public final MaterialCardView rootView;
    public final TextView description;
    public final ImageView icon;
    public final TextView title;
    /**
     * Kept apart from rootView, which is the card, so getRoot returns the card and not this
     * layout.
     */
    public final ConstraintLayout verticalIconTitleDescriptionLayout;

    public VerticalIconTitleDescriptionBinding(MaterialCardView rootView, TextView description, ImageView icon, TextView title, ConstraintLayout verticalIconTitleDescriptionLayout) {
        this.rootView = rootView;
        this.description = description;
        this.icon = icon;
        this.title = title;
        this.verticalIconTitleDescriptionLayout = verticalIconTitleDescriptionLayout;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }
}

package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of icon_message_view: a card with a start icon, a divider and a message.
 */
public final class IconMessageBinding {

    public final MaterialCardView rootView;
    public final ConstraintLayout iconMessageLayout;
    public final TextView message;
    public final ImageView startIcon;
    public final View verticalDivider;
    /** The same view as rootView, under the name other callers use. */
    public final MaterialCardView cardView;
    /** The same view as rootView, under the name other callers use. */
    public final MaterialCardView card;
    /** The same view as message, under the name other callers use. */
    public final TextView messageText;
    /** The same view as startIcon, under the name other callers use. */
    public final ImageView iconView;
    /** The same view as startIcon, under the name other callers use. */
    public final ImageView icon;
    /** The same view as verticalDivider, under the name other callers use. */
    public final View trailingIconView;

    public IconMessageBinding(MaterialCardView rootView, ConstraintLayout iconMessageLayout, TextView message, ImageView startIcon, View verticalDivider) {
        this.rootView = rootView;
        this.iconMessageLayout = iconMessageLayout;
        this.message = message;
        this.startIcon = startIcon;
        this.verticalDivider = verticalDivider;
        this.cardView = rootView;
        this.card = rootView;
        this.messageText = message;
        this.iconView = startIcon;
        this.icon = startIcon;
        this.trailingIconView = verticalDivider;
    }

    public MaterialCardView getRoot() {
        return rootView;
    }
}

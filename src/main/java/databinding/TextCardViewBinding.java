/*
 * Wraps text_card_view, whose single text view is also its root, so getRoot and materialCardText
 * return the same object.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

/**
 * The views of text_card_view: the card's text.
 */
public final class TextCardViewBinding {

    public final View rootView;
    public final TextView materialCardText;

    public TextCardViewBinding(TextView materialCardText) {
        this.materialCardText = materialCardText;
        this.rootView = materialCardText;
    }

    public View getRoot() {
        return rootView;
    }
}

package databinding;

import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of horizontal_key_value_text_view: a key text and its value text on one line.
 */
public final class HorizontalKeyValueTextViewBinding {

    public final TextView keyText;
    public final ConstraintLayout rootView;
    public final TextView valueText;

    public HorizontalKeyValueTextViewBinding(TextView keyText, ConstraintLayout rootView, TextView valueText) {
        this.keyText = keyText;
        this.rootView = rootView;
        this.valueText = valueText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

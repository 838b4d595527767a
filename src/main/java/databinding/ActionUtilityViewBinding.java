/*
 * Holds the three buttons of the action utility view and its constraint layout root, exactly as
 * passed in; it inflates and checks nothing.
 */
package databinding;

import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of action_utility_view: two action buttons and a utility button.
 */
public final class ActionUtilityViewBinding {

    public final MaterialButton actionButton;
    public final MaterialButton actionButton2;
    public final ConstraintLayout rootView;
    public final Button utilityButton;

    /**
     * The root comes third, between the two action buttons and the utility button, so callers must
     * pass it in that place.
     */
    public ActionUtilityViewBinding(MaterialButton actionButton, MaterialButton actionButton2, ConstraintLayout rootView, Button utilityButton) {
        this.actionButton = actionButton;
        this.actionButton2 = actionButton2;
        this.rootView = rootView;
        this.utilityButton = utilityButton;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}

/*
 * Inflates or binds accounts_grouping_row and keeps the row, its arrow, more label and title. Both
 * inflate overloads end in bind, which checks the three child views in turn and throws on the
 * first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.banking.bankinglibrary.R;

/**
 * The views of accounts_grouping_row: a collapsible group header with its title, a more label and an arrow.
 */
public final class GroupingRowBinding {

    public final ConstraintLayout rootView;
    public final ConstraintLayout groupingRow;
    public final ImageView arrowView;
    public final TextView moreLabel;
    public final TextView title;

    public GroupingRowBinding(ConstraintLayout groupingRow, ImageView arrowView, TextView moreLabel, TextView title) {
        this.groupingRow = groupingRow;
        this.arrowView = arrowView;
        this.moreLabel = moreLabel;
        this.title = title;
        // rootView and groupingRow are the same object, so getRoot returns the row.
        this.rootView = groupingRow;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static GroupingRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupingRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the row itself, which bind needs, then added
        // to parent if asked; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.accounts_grouping_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of accounts_grouping_row under the given root; a missing one is reported by its id. */
    public static GroupingRowBinding bind(View root) {
        // The root is the row itself, so it must be a ConstraintLayout or this cast throws before
        // any child is looked up.
        ConstraintLayout groupingRow = (ConstraintLayout) root;
        ImageView arrowView = (ImageView) root.findViewById(R.id.arrowView);
        if (arrowView == null) {
            // The message carries the missing id's resource name, looked up through the root's
            // resources.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.arrowView));
        }
        TextView moreLabel = (TextView) root.findViewById(R.id.moreLabel);
        if (moreLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.moreLabel));
        }
        TextView title = (TextView) root.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.title));
        }
        return new GroupingRowBinding(groupingRow, arrowView, moreLabel, title);
    }
}

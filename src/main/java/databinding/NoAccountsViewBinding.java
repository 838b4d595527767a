package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

/**
 * The views of no_accounts_view, merged into its parent: the no-accounts image, title and summary.
 */
public final class NoAccountsViewBinding {

    public final View rootView;
    public final ImageView noAccountsImage;
    public final TextView title;
    public final TextView summary;

    public NoAccountsViewBinding(View rootView, ImageView noAccountsImage, TextView title, TextView summary) {
        this.rootView = rootView;
        this.noAccountsImage = noAccountsImage;
        this.title = title;
        this.summary = summary;
    }

    public View getRoot() {
        return rootView;
    }

    /** Inflates no_accounts_view into the parent (the parent is the root of its views). */
    public static NoAccountsViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.no_accounts_view, parent, true);
        return bind(parent);
    }

    /** Binds the views of no_accounts_view under the given root; a missing one is reported by its id. */
    public static NoAccountsViewBinding bind(View root) {
        int id = R.id.noAccountsImage;
        ImageView noAccountsImage = (ImageView) root.findViewById(id);
        if (noAccountsImage != null) {
            id = R.id.noAccountsTitle;
            TextView title = (TextView) root.findViewById(id);
            if (title != null) {
                id = R.id.noAccountsSummary;
                TextView summary = (TextView) root.findViewById(id);
                if (summary != null) {
                    return new NoAccountsViewBinding(root, noAccountsImage, title, summary);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}

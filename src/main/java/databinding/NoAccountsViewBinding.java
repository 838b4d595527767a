package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.banking.bankinglibrary.R;

/**
 * The views of no_accounts_view, merged into its parent: the no-accounts image.
 */
public final class NoAccountsViewBinding {

    public final View rootView;
    public final ImageView noAccountsImage;

    public NoAccountsViewBinding(ImageView noAccountsImage) {
        this.noAccountsImage = noAccountsImage;
        this.rootView = noAccountsImage;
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
        ImageView noAccountsImage = (ImageView) root.findViewById(R.id.noAccountsImage);
        if (noAccountsImage == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.noAccountsImage));
        }
        return new NoAccountsViewBinding(noAccountsImage);
    }
}

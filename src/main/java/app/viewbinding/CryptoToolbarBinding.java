/*
 * Binds an already inflated app-bar view by finding its Toolbar under crypto_toolbar and its title
 * TextView under toolbar_title. If either is absent, it throws a NullPointerException that names
 * whichever ID was not found first.
 */
package app.viewbinding;

import app.banking.helpers.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.nydig.R;
import com.google.android.material.appbar.AppBarLayout;

public final class CryptoToolbarBinding {
    public final Toolbar toolbar;

    public final TextView toolbarTitle;

    public CryptoToolbarBinding(Toolbar toolbar,  TextView toolbarTitle) {
        this.toolbar      = toolbar;

        this.toolbarTitle = toolbarTitle;
    }


    /**
     * Nothing is inflated or attached here. root must be non-null, since its resources name a
     * missing ID, and it must be an AppBarLayout; that cast is made only after both lookups
     * succeed.
     */
    public static CryptoToolbarBinding bind( View root) {
        int id;
        requiredMissing: {
            id = R.id.crypto_toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChild(id, root);
            if (toolbar == null) break requiredMissing;

            id = R.id.toolbar_title;
            TextView toolbarTitle = (TextView) ViewFinder.findChild(id, root);
            if (toolbarTitle == null) break requiredMissing;

        // The root view must be an AppBarLayout
        AppBarLayout rootLayout = (AppBarLayout) root;
        return new CryptoToolbarBinding(toolbar,  toolbarTitle);
        }

        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

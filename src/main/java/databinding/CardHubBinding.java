/*
 * Inflates card_hub and binds its toolbar and container. Both inflate methods go through bind,
 * which finds the two views under the root and wraps the toolbar in its own binding. The
 * constructor is private, so instances come only from inflate or bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.banking.bankinglibrary.R;

/**
 * The views of the card hub screen (card_hub): its toolbar and the container of the card
 * services' screen.
 */
public final class CardHubBinding {

    private final LinearLayout rootView;

    public final LayoutToolbarLandaRoBinding layoutToolbarLandaRo;

    public final FrameLayout landaroFragment;

    private CardHubBinding(LinearLayout rootView, LayoutToolbarLandaRoBinding layoutToolbarLandaRo,
            FrameLayout landaroFragment) {
        this.rootView = rootView;
        this.layoutToolbarLandaRo = layoutToolbarLandaRo;
        this.landaroFragment = landaroFragment;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardHubBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardHubBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root, then added by hand;
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.card_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardHubBinding bind(View rootView) {
        View toolbar = rootView.findViewById(R.id.layout_toolbar_landa_ro);
        FrameLayout container = rootView.findViewById(R.id.landaro_fragment);
        // One message covers both views, so it does not say which one is missing.
        if (toolbar == null || container == null) {
            throw new NullPointerException("Missing required view in card_hub");
        }
        // The cast requires card_hub's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        return new CardHubBinding((LinearLayout) rootView, LayoutToolbarLandaRoBinding.bind(toolbar), container);
    }
}

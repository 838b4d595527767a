/*
 * Inflates or binds the promotions layout and keeps its root, pager and circle indicator. Both
 * inflate overloads end in bind, which casts the root and then looks up the pager and then the
 * indicator.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import me.relex.circleindicator.CircleIndicator;

import com.banking.bankinglibrary.R;

/**
 * The views of promotions: the pager of promotion or offer cards and its page indicator.
 */
public final class PromotionsBinding {

    public final LinearLayout rootView;
    public final ViewPager viewPager;
    public final CircleIndicator indicator;

    public PromotionsBinding(LinearLayout rootView, ViewPager viewPager, CircleIndicator indicator) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicator = indicator;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PromotionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromotionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root that bind needs. It is added
        // to parent afterwards when asked, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.promotions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of promotions under the given root; a missing one is reported by its id. */
    public static PromotionsBinding bind(View root) {
        // The layout root must be a LinearLayout; anything else throws ClassCastException before
        // any child is looked up.
        LinearLayout rootView = (LinearLayout) root;
        ViewPager viewPager = (ViewPager) root.findViewById(R.id.promotions_view_pager);
        if (viewPager == null) {
            // Each missing child throws with its resource name. The pager is checked first, so if
            // both are missing only the pager is reported.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.promotions_view_pager));
        }
        CircleIndicator indicator = (CircleIndicator) root.findViewById(R.id.promotions_indicator);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.promotions_indicator));
        }
        return new PromotionsBinding(rootView, viewPager, indicator);
    }
}

/*
 * Inflates view_crypto_trade into a caller-given parent, attaches it, and binds the ViewPager2 and
 * TabLayout found under pager and tab_layout, throwing a NullPointerException that names the first
 * one absent.
 */
package app.viewbinding;

import app.banking.helpers.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.banking.nydig.R;
import com.google.android.material.tabs.TabLayout;

public final class CryptoTradeBinding {
    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    public CryptoTradeBinding(ViewPager2 pager,  TabLayout tabLayout) {
        this.pager     = pager;

        this.tabLayout = tabLayout;
    }


    /**
     * Unlike the other inflate methods, this one checks the root type before the lookups. A root
     * that is not a LinearLayout throws ClassCastException even when both children exist, and by
     * then the view is already in parent.
     */
    public static CryptoTradeBinding inflate( LayoutInflater inflater,  ViewGroup parent) {
        View root = inflater.inflate(R.layout.view_crypto_trade, parent, false);
        parent.addView(root);
        // The root view must be a LinearLayout
        LinearLayout rootLayout = (LinearLayout) root;
        int id;
        requiredMissing: {
            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewFinder.findChild(id, root);
            if (pager == null) break requiredMissing;

            id = R.id.tab_layout;
            TabLayout tabLayout = (TabLayout) ViewFinder.findChild(id, root);
            if (tabLayout == null) break requiredMissing;

        return new CryptoTradeBinding(pager,  tabLayout);
        }

        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

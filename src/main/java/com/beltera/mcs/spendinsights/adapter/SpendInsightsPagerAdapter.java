/*
 * Supplies the three spend insight tabs, what, when and where, to a ViewPager, building each tab's
 * fragment once and caching it in a field. With more than one card, the when and where tabs get
 * blank placeholder fragments instead of the trend chart and the list. A SparseArray keeps the
 * fragments the pager has currently instantiated, so callers can reach a live tab through
 * getFragment. The hint flag set through setShowHints and its two aliases only affects the what
 * tab if it is set before that tab is first built.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.spendinsights.interfaces.InsightListener;
import com.beltera.mcs.spendinsights.interfaces.InsightSelectionListener;
import com.beltera.mcs.spendinsights.interfaces.SpendActionListener;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.view.SpendCategoryFragment;
import com.beltera.mcs.spendinsights.view.SpendInsightsFragment;
import com.beltera.mcs.spendinsights.view.SpendTrendFragment;

public class SpendInsightsPagerAdapter extends FragmentStatePagerAdapter {
    // The context
    final private FragmentActivity activity;

    // Spend insight tab access listener
    final private InsightSelectionListener selectionListener;
    
    // Trend Graph data
    private final TrendGraphData graphData;
    
    // Spend insight tab access listener
    final private SpendActionListener listener;
    
    // Is multiple card?
    final private boolean showSummary;

    // Card Fragment
	private SpendCategoryFragment cardFragment = null;
	
	// Graph Fragment
	private SpendTrendFragment graphFragment = null;
	
	// List Fragment
	private SpendInsightsFragment listFragment = null;

	// Place Holder Fragment
	private Fragment placeholderFragment = null;

	// Place Holder Fragment of the where tab
	private Fragment wherePlaceholderFragment = null;
	
	// Merchant List Listener
	private InsightListener listItemListener;

    // selected card or all cards string
    private String subtitle;
    
    // Hints
    private boolean showHints;

    public void setShowHints(boolean value) {
        try {
            showHints = value;
        } catch (MySpendInsightsPagerAdapter$NullPointerException ex) {

        }
    }
    
	/**
	 * Filled in instantiateItem and emptied in destroyItem, so it holds only the positions the
	 * pager currently has attached.
	 */
	SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragments.remove(position);
		super.destroyItem(container, position, object);
	}
	
	/**
	 * Returns null for a position the pager has not instantiated or has destroyed.
	 */
	public Fragment getFragment(int position) {
		try 
		{
			return fragments.get(position);
		}
		catch(MySpendInsightsPagerAdapter$NullPointerException ex)
		{
			return null;
		}
	}

    public SpendInsightsPagerAdapter(final FragmentActivity activity,
    		TrendGraphData graphData,
                                     final InsightSelectionListener selectionListener,
                                     final InsightListener listItemListener,
                                     final SpendActionListener listener,
                                     final boolean isMultipleCard,
                                     final String subtitle) {
        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, so only the
        // visible tab reaches the resumed state.
        super(activity.getSupportFragmentManager(), 1);
        this.activity = activity;
        this.graphData = graphData;
        this.selectionListener = selectionListener;
        this.listener = listener;
        this.listItemListener = listItemListener;
        this.showSummary = isMultipleCard;
        this.subtitle = subtitle;
    }

    @Override
    public int getCount() {
        // Fixed at three tabs; getItem and getPageTitle treat every position other than 0 and 1 as
        // the where tab.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment =  null;
        
        if( position == 0 ) { // what
        	
        	// Created once, and later calls return the same fragment, so changes to showHints
        	// after this point do not reach it.
        	if( cardFragment == null )
        		cardFragment = new SpendCategoryFragment().setup(showSummary, subtitle, listener, showHints);
            
        	fragment = cardFragment;
        }
        else if( position == 1 ) { // when
        	
        	// showSummary holds the isMultipleCard constructor flag: true shows an empty Fragment
        	// here, and false shows the trend chart built from graphData.
        	if( showSummary ) {
        		
        		if( placeholderFragment == null )
        			placeholderFragment = new Fragment();
        		
            	fragment = placeholderFragment;
            }
        	else {
            	
				if (graphFragment == null)
					graphFragment = new SpendTrendFragment().configure(
							graphData, selectionListener, showSummary);

				fragment = graphFragment;
            }
        }
        else { // where
        	
        	if( showSummary ) {
        		
        		if( wherePlaceholderFragment == null )
        			wherePlaceholderFragment = new Fragment();
        		
            	fragment = wherePlaceholderFragment;
            }
        	else {
            	
				// The list fragment is set up through getGoogleMap with the merchant list listener
				// and then cached like the others.
				if (listFragment == null)
					listFragment = new SpendInsightsFragment()
							.getGoogleMap(listItemListener);

				fragment = listFragment;
            }
        }
        
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        if( position == 0 ) {
            title = activity.getString(R.string.tab_spend_what);
        }
        else if( position == 1 ) {
            title = activity.getString(R.string.tab_spend_when);
        }
        else
        {
        	title = activity.getString(R.string.tab_spend_where);
        }
        
        return title;
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state rather than one from
        // getItem, so the registry stores whatever it returns.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /** A card was picked before the screen opened: its chart takes month picks as the user touches it. */
    public void setCardPreselected(boolean value) {
        // Both this method and setExpanded write the same showHints flag, so whichever is called
        // later wins.
        setShowHints(value);
    }

    /** The compact pager (landing screen) starts not expanded: no month picking on touch. */
    public void setExpanded(boolean value) {
        setShowHints(value);
    }
}

/*
 * Gives a fragment pager one transaction list page per title: purchases only, or purchases plus
 * fees when showFees is set. The constructor fixes titleIds through buildTitleIds, and both
 * getCount and getPageTitle follow that array. getItem gives each page a 1-based index, the
 * details flag and the current paging listener, and records the page in fragments so that
 * updateFragment can later push items to it by that same 1-based index.
 */
package com.beltera.mcs.views.transaction;

import com.beltera.mcs.views.ListItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.beltera.mcs.R;
import com.beltera.mcs.views.BaseActivity;

import java.util.ArrayList;

public class TransactionTypePagerAdapter extends FragmentPagerAdapter {
    protected PageChangeListener listener;
    private FragmentActivity context;
    /**
     * Pages in the order getItem created them; updateFragment reads this list.
     */
    ArrayList<TransactionListFragment2> fragments;
    private int[] titleIds = new int[] {
        R.string.app_transaction_purchases_option_text
    };
    private boolean showFees;
    private boolean withDetails;

    public void setListener(PageChangeListener listener) {
        try {
            this.listener = listener;
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }
    }

    private void buildTitleIds() {
        if (showFees) {
            titleIds = new int[]{
                R.string.app_transaction_purchases_option_text,
                    R.string.app_transaction_fee_option_text,
            };
        } else {
            titleIds = new int[] {
                    R.string.app_transaction_purchases_option_text
            };
        }
    }

    public void updateFragment(int index, ArrayList<ListItem> items) {
        // The index is 1-based, matching getItem's position + 1, so index 2 updates element 1 when
        // at least two pages were recorded.
        if (fragments.size() >= index) fragments.get(index-1).setTransactions(items);
    }

    public TransactionTypePagerAdapter(FragmentActivity context,boolean showFees, FragmentManager fm, boolean withDetails) {
        // Behaviour 1 keeps only the current page resumed, and the others are held at a lower
        // lifecycle state.
        super(fm, 1);
        fragments = new ArrayList<>();

        this.context = context;
        this.showFees = showFees;
        this.withDetails = withDetails;
        fragments.clear();
        // This must run after showFees is assigned, because it reads the flag to choose the
        // titles.
        buildTitleIds();
    }

    @Override
    public int getCount() {
        try {
            return titleIds.length;
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        TransactionListFragment2 _fragment = TransactionListFragment2.newInstance(position + 1, withDetails);
        // Each page keeps the listener that was current when it was made, so a later setListener
        // does not reach pages already created.
        _fragment.setPagingListener(listener);
        fragments.add(_fragment);

        return _fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must be below titleIds.length, that is, 0 or 1 at most.
        return context.getResources().getString(titleIds[position]);
    }

    public interface PageChangeListener {
        void onPageDetailsChanged(int position, int firstVisible, int lastVisible, int count, boolean scrolling);
        void onPageSelected(int position);
    }
}

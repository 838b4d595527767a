/*
 * Feeds a ViewPager2 one ControlsAlertsFragment per ControlAlertItem, built from the item's type,
 * the shared card id and the item's data. setItems diffs the current list against the new one,
 * swaps the contents, then dispatches the changes. A change that carries payloads reaches
 * bindItemFragment, which pushes fresh data into the fragment already added instead of rebuilding
 * it. Page ids are the ordinals of item types, and getItemId and containsItem both use that key.
 */
package com.beltera.mcs.views.controlsalerts;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.beltera.mcs.views.controlsalerts.model.ControlAlertItem;

import java.util.ArrayList;
import java.util.List;

public class ControlsAlertsPagerAdapter extends FragmentStateAdapter {

    private final FragmentActivity activity;
    private final String cardId;
    private final List<ControlAlertItem> items = new ArrayList<>();

    public ControlsAlertsPagerAdapter(FragmentActivity fragmentActivity, String cardId) {
        super(fragmentActivity);
        this.activity = fragmentActivity;
        this.cardId = cardId;
    }

    @Override
    public Fragment createFragment(int position) {
        ControlAlertItem controlAlertItem = items.get(position);
        return ControlsAlertsFragment.newInstance(controlAlertItem.getType(), cardId, controlAlertItem.getData());
    }

    // A page is keyed by its item's type, as the diff matches items, so a page that moves keeps
    // its own fragment.
    @Override
    public long getItemId(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan over the current items with the same ordinal key as getItemId; for types
        // with ordinals 0 and 2, containsItem(1) is false, so the saved state of a page whose type
        // has left the list is dropped.
        for (ControlAlertItem item : items) {
            if (item.getType().ordinal() == itemId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        try {
            return items.size();
        } catch (RuntimeException re) {
            return 0;
        }
    }

    public List<ControlAlertItem> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(FragmentViewHolder holder, int position, List<Object> payloads) {
        bindItemFragment(holder, position, payloads);
    }

    public void bindItemFragment(FragmentViewHolder holder, int position, List<Object> payloads) {
        if (!payloads.isEmpty()) {
            // FragmentStateAdapter tags the fragments it adds with "f" plus the item id, so this
            // lookup finds the page's live fragment when there is one; otherwise control falls
            // through to the default bind.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + holder.getItemId());
            if (fragment != null) {
                // the fragment exists in the FragmentManager so update it
                ((ControlsAlertsFragment) fragment).updateData(items.get(position).getData());
                return;
            }
        }

        super.onBindViewHolder(holder, position, payloads);
    }

    public void setItems(List<ControlAlertItem> newItems) {
        // The diff is calculated before the list is cleared, while the callback still sees the old
        // items; dispatching only after the new items are in place lets the pager read them.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ControlAlertDiffCallback(this.items, newItems));

        items.clear();
        items.addAll(newItems);

        diffResult.dispatchUpdatesTo(this);
    }
}

/*
 * Compares two lists of control alert items for DiffUtil, so a RecyclerView can apply only the
 * changed updates. Items count as the same item when their types match, and as having the same
 * contents when equals holds. For changed pairs, the new item's data becomes the change payload.
 * Both lists are kept as given, so they should not change while the diff runs.
 */
package com.beltera.mcs.views.controlsalerts;

import androidx.recyclerview.widget.DiffUtil;

import com.beltera.mcs.views.controlsalerts.model.ControlAlertItem;

import java.util.List;

public class ControlAlertDiffCallback extends DiffUtil.Callback {
    private final List<ControlAlertItem> newList;
    private final List<ControlAlertItem> oldList;

    public ControlAlertDiffCallback(List<ControlAlertItem> oldList, List<ControlAlertItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Called only for pairs that areItemsTheSame accepted; equality rests on
        // ControlAlertItem.equals.
        return this.oldList.get(oldItemPosition).equals(this.newList.get(newItemPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Stays false if reading either item throws ControlAlertDiffException.
        boolean bl = false;
        try {
            int n = Integer.parseInt("0") != 0 ? 13 : 9;
            ControlsAlertsFragment.Type n2 = null;
            if (n != 0) {
                n2 = this.oldList.get(oldItemPosition).getType();
            }
            // Compares type references with ==, so two items whose getType returns the same object
            // match whatever their data.
            if (n2 == this.newList.get(newItemPosition).getType()) {
                bl = true;
            }
        }
        catch (ControlAlertDiffException controlAlertDiffException) {
            // ignored
        }
        return bl;
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object object;
        try {
            // Only the new data is passed along, and DiffUtil hands it to the adapter as the
            // change payload.
            object = this.newList.get(newItemPosition).getData();
        }
        catch (ControlAlertDiffException controlAlertDiffException) {
            object = null;
        }
        return object;
    }

    @Override
    public int getNewListSize() {
        int n;
        try {
            n = this.newList.size();
        }
        catch (ControlAlertDiffException controlAlertDiffException) {
            // On failure the size is reported as 0, so the diff treats the new list as empty.
            n = 0;
        }
        return n;
    }

    @Override
    public int getOldListSize() {
        int n;
        try {
            n = this.oldList.size();
        }
        catch (ControlAlertDiffException controlAlertDiffException) {
            // Same fallback for the old list; a 0 here makes every new item count as an insertion.
            n = 0;
        }
        return n;
    }
}

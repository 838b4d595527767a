/*
 * Removes a scheduled transfer from the fragment's list and tells its adapter which row went away.
 */
package com.banking.bankinglibrary.activities.fragment;

import java.util.function.Consumer;

import items.ScheduledTransferItem;

public final class ItemRemovalConsumer implements Consumer {
    public final ScheduledTransferFragment fragment;

    public ItemRemovalConsumer(ScheduledTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object object) {
        ScheduledTransferItem item = (ScheduledTransferItem) object;
        // The item must be in the list, because indexOf gives -1 otherwise and remove then throws.
        // Removing before notifying keeps the list and the adapter in step.
        int index = fragment.subscriptionItems.indexOf(item);
        fragment.subscriptionItems.remove(index);
        fragment.adapter.notifyItemRemoved(index);
    }
}

package com.banking.bankinglibrary.activities.fragment;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.fragment.app.DialogFragment;


/**
 * The delayed actions that the history screen and the account preferences screen post, by kind:
 * 5 moves the accessibility focus to what the history screen now shows (its empty-state message,
 * else the list); 6 closes the saving dialog of the account preferences.
 */
public final class HistoryFocusOrDialogCloseTask implements Runnable {

    public final Object target;
    public final int kind;

    public HistoryFocusOrDialogCloseTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                TransactionHistoryFragment fragment = (TransactionHistoryFragment) target;
                if (!fragment.isAdded()) {
                    return;
                }
                View focus = fragment.noResultText != null && fragment.noResultText.getVisibility() == View.VISIBLE
                        ? fragment.noResultText : fragment.transactionRecyclerView;
                if (focus != null) {
                    focus.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
                return;
            }
            default: {
                DialogFragment dialog = (DialogFragment) target;
                if (dialog.isAdded()) {
                    dialog.dismiss();
                }
            }
        }
    }
}

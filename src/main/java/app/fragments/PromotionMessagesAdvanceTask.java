package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * The delayed action the promotion messages pager posts when its view is created (kind 1): the
 * same move to the next card as the offers pager's.
 */
public final class PromotionMessagesAdvanceTask implements Runnable {

    public final Fragment fragment;
    public final int kind;

    public PromotionMessagesAdvanceTask(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        new PagerAdvanceOrDialogCloseTask(fragment, kind).run();
    }
}

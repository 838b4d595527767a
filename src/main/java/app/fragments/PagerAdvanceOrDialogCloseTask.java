package app.fragments;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.banking.bankinglibrary.R;

/**
 * The delayed action the promotion and offer pagers post once their cards are shown (kind 1): the
 * pager moves on to its next card, after the last card back to the first, so the user sees that
 * the cards can be swiped. Kind 2 closes the account preferences saving dialog.
 */
public final class PagerAdvanceOrDialogCloseTask implements Runnable {

    public final Fragment fragment;
    public final int kind;

    public PagerAdvanceOrDialogCloseTask(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            // Kind 2: the account preferences saving dialog closes once its result was shown.
            if (fragment instanceof DialogFragment && fragment.isAdded()) {
                ((DialogFragment) fragment).dismiss();
            }
            return;
        }
        View root = fragment.getView();
        if (kind != 1 || !fragment.isAdded() || root == null) {
            return;
        }
        ViewPager pager = root.findViewById(R.id.promotions_view_pager);
        PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter != null && adapter.getCount() > 1) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
    }
}

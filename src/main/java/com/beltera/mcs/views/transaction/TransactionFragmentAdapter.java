/*
 * Gives ViewPager2 one TransactionDetailsFragment per transaction in the shared
 * TransactionRepository. The page count, stable ids and containsItem all read the repository's
 * current list. The constructor flag picks either the transaction id or the reference id, and idOf
 * turns that into the long id that is both issued and looked up again, so FragmentStateAdapter can
 * tell which saved pages still exist.
 */
package com.beltera.mcs.views.transaction;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.model.OndotTransaction;

import java.util.List;

public class TransactionFragmentAdapter extends FragmentStateAdapter {
    private FragmentActivity activity;
    private boolean useTransactionId;

    public TransactionFragmentAdapter(FragmentActivity activity, boolean useTransactionId) {
        super(activity);
        this.useTransactionId = useTransactionId;
        this.activity = activity;
    }

    /**
     * Returns the attached page fragment for that id, or null when the fragment manager finds no
     * fragment with the tag.
     */
    public TransactionDetailsFragment findFragment(String id) {
        try {
            // Fragments are tagged "f" followed by the item id
            return (TransactionDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan, so each call runs idOf once per transaction until a match is found.
        for (OndotTransaction trx : TransactionRepository.getInstance().getTransactions()) {
            if (itemId == idOf(trx))
                return true;
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment = new TransactionDetailsFragment();
        Bundle args = new Bundle();
        // The new fragment receives its position, not its item id.
        args.putInt(XorStringDecoder.decryptString("1-0-1/(&", -31), position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        try {
            return TransactionRepository.getInstance().getSize();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        try {
            List<OndotTransaction> trxs = TransactionRepository.getInstance().getTransactions();
            OndotTransaction trx = trxs.get(position);
            // Numeric ids are used as is; a non-numeric id maps to a value derived from its text.
            return idOf(trx);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private long idOf(OndotTransaction trx) {
        String id = useTransactionId ? trx.getTransactionId() : trx.getTransactionReferenceId();
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            // A null id yields 0. Any other unparsable text sets the sign bit and keeps its 32-bit
            // hash in the low bits, so it is negative and cannot equal a non-negative parsed id;
            // for example, hash -1 gives 0x80000000FFFFFFFF.
            return id == null ? 0 : Long.MIN_VALUE | (id.hashCode() & 0xFFFFFFFFL);
        }
    }
}

/*
 * Supplies a ViewPager with one page per card product. The page count and each page title come
 * from the held card list. Each page's fragment is built from its position alone.
 */
package com.beltera.mcs.dcs.cardissuance.views.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.beltera.mcs.dcs.cardissuance.data.model.ProductListResponse;
import com.beltera.mcs.dcs.cardissuance.views.fragment.cardselection.CardFrontFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The card choice pager: one page a card product, showing the card's front (CardFrontFragment
 * reads the card image by its index from CardBase64Image).
 */
public class CardPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Never null: a null list from the caller becomes an empty one, so getCount returns 0 instead
     * of failing.
     */
    private final List<ProductListResponse.Card> cards;

    public CardPagerAdapter(FragmentManager fragmentManager, List<ProductListResponse.Card> cards) {
        // With this behaviour, only the page on screen is resumed, and off-screen page fragments
        // go no further than started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.cards = cards != null ? cards : new ArrayList<ProductListResponse.Card>();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return CardFrontFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position must lie in 0..size-1. The pager asks only for positions below getCount.
        return cards.get(position).getName();
    }
}

/*
 * Keeps the card fragment's selection, labels and layout in step with the page the pager shows.
 * Scroll-state changes are collected in a list the fragment holds and cleared at idle;
 * onPageSelected reads its size to tell a swipe apart, and reads the pixel offset that
 * onPageScrolled last stored to decide whether labels must be refreshed.
 */
package com.beltera.mcs.views.fragment;

import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.model.OndotCard;

import java.util.ArrayList;
import java.util.List;

class CardPageListener implements ViewPager.OnPageChangeListener {

    final CardDetailFragment fragment;
    // last scroll offset in pixels reported by the pager
    int scrollOffset;

    public CardPageListener(CardDetailFragment fragment) {
        super();
        this.fragment = fragment;
        this.scrollOffset = 0;
    }

    @Override
    public void onPageSelected(int position) {

        fragment.selectCard(position);

        // two recorded scroll states mean the pager was swiped
        if (CardDetailFragment.getScrollStates(this.fragment).size() == 2) this.fragment.pagerScrolled = true;

        fragment.updateCardViews(position);

        if (CardDetailFragment.shouldReportCard(fragment)) {
            List<OndotCard> cards = new ArrayList<>();
            cards.add(CardDetailFragment.getCards(fragment).get(position));
            CardDetailFragment.getCardReporter(fragment).reportCards(fragment.getApplicationContext(), cards);
        }

        // A positive offset means the page was reached mid-scroll, so labels are marked not ready
        // before they are refreshed.
        if (scrollOffset > 0) {
            CardDetailFragment.setLabelsReady(fragment, false);
            CardDetailFragment.refreshLabels(fragment);
        }

        // check if there's a change in page
        boolean changed = CardDetailFragment.getCurrentPosition(fragment) != position;
        // The comparison has to run before the new position is stored, or changed would always be
        // false.
        CardDetailFragment.setCurrentPosition(fragment, position);
        CardDetailFragment.setTopLayout(fragment, CardDetailFragment.getCards(fragment).get(position));

        CardDetailFragment.updateLayout(fragment, true, changed);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        try {
            scrollOffset = positionOffsetPixels;
        } catch (CardDetailFragment.Exception e) {
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        CardDetailFragment.getScrollStates(fragment).add(Integer.valueOf(state));
        if (state == ViewPager.SCROLL_STATE_IDLE)
            CardDetailFragment.getScrollStates(fragment).clear();
    }

}

/*
 * Supplies ViewPager pages for the card detail screen: each card becomes a CardDetailFrontView,
 * and when the add-card flag is on the last slot becomes an EmptyAddCardView. The flag is read
 * once from PreferenceListStore in the constructor. instantiateItem creates and adds each page and
 * destroyItem removes it, with the view itself serving as the page key.
 */
package com.beltera.mcs.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.model.OndotCard;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.carddetail.CardDetailFrontView;
import com.beltera.mcs.views.carddetail.EmptyAddCardView;

import java.util.ArrayList;
import java.util.List;

public class CardDetailPagerAdapter extends PagerAdapter{
    private List<OndotCard> cards;
    private CardDetailFrontView currentPage;
    private Context context;
    /**
     * Stays false unless the preference store holds an entry under the first key.
     */
    private boolean showAddCardTile;

    public CardDetailPagerAdapter(Context context, List<OndotCard> cards){
        this.context = context;
        this.cards = cards;

        // The flag is read only when the store contains the key decoded with 3; its value comes
        // from the key decoded with 133.
        if (PreferenceListStore.getInstance(context.getApplicationContext()).containsEntry(IntKeyXorDecoder.decryptStringWithKey(3,"B`aEfzm"))) {
            showAddCardTile = PreferenceListStore.getInstance(context.getApplicationContext()).hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(133, "DbcKhxo"));
        }
    }

    public void setCards(List<OndotCard> cards)
    {
        try {
            // The copy keeps later edits to the caller's list from reaching the pages until
            // setCards is called again; notifyDataSetChanged makes the pager recount.
            this.cards = new ArrayList<OndotCard>(cards);
            notifyDataSetChanged();
        }
        catch(CardDetailPageAdapter$ArrayOutOfBoundsException e)
        {
            return;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            ((ViewPager) container).removeView((View) object);
        }catch(CardDetailPageAdapter$ArrayOutOfBoundsException e)
        {
            return;
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never asked for a page of a null
        // list.
        return this.cards != null ? this.cards.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v;
        // The add tile takes the last card's slot instead of adding a page: with three cards and
        // the flag on, positions 0 and 1 show cards and position 2 shows the tile.
        if(showAddCardTile && position == this.cards.size()-1) {
            OndotCard previous = new OndotCard();

            // With at least two cards previous is the one before the last, e.g. get(1) of three;
            // with one card size minus 2 is -1, so a blank OndotCard is passed.
            if (((Integer.parseInt("0") != 0) ? null : this.cards).size()-2 >= 0) {
                previous = ((Integer.parseInt("0") != 0) ? null : this.cards).get((Integer.parseInt("0") != 0) ? 1 : (this.cards.size() - 2));
            }
            EmptyAddCardView newCard = new EmptyAddCardView(context, previous, this.cards);
            v = (Integer.parseInt("0") != 0) ? null : newCard.getView();
        }
        else {
            // currentPage holds the most recently created front view, which need not be the
            // visible page, since the pager also builds neighbours.
            currentPage = new CardDetailFrontView(context, this.cards.get(position));

            // Page position details are set for accessibility only when there is more than one
            // card.
            if(this.cards.size() > 1){
                currentPage.updateAccessibilityPage(position, this.cards.size());
            }

            v = currentPage.getView();
        }

        // Returning the added view itself is what lets isViewFromObject match pages by identity.
        container.addView(v,0);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

/*
 * A non-clickable title row for the card hub list that reuses the spend row layout, putting its
 * title in the title text and hiding the subtitle.
 */
package com.beltera.mcs.spendinsights.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltera.mcs.R;

/** The title row above a group of the card hub's list, such as the accounts. */
public class SectionHeaderItem extends CarouselAdapter.CardItem {

    private final String title;
    private final Context context;

    public SectionHeaderItem(String title, Context context) {
        this.title = title;
        this.context = context;
    }

    @Override
    public boolean isHeader() {
        // CarouselAdapter.isEnabled returns the negation of this, so the list does not let the
        // user click the header.
        return true;
    }

    @Override
    public View getView(ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.row_landing_spend_item, parent, false);
        ((TextView) row.findViewById(R.id.landing_item_title)).setText(title);
        // GONE rather than INVISIBLE, so the unused subtitle takes no layout space under the
        // title.
        row.findViewById(R.id.landing_item_subtitle).setVisibility(View.GONE);
        return row;
    }
}

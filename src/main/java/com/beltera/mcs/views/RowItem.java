package com.beltera.mcs.views;

import android.content.Context;

/**
 * A row of the card portfolio's list: an entry row (a card or an account), or a header row, which
 * is made with its title.
 */
public abstract class RowItem extends BaseListItem {

    public RowItem(Context context, boolean showTopPadding, boolean showBottomLine) {
        super(context, showTopPadding, showBottomLine);
    }

    public RowItem(String title, Context context) {
        super(title, context);
        header = true;
    }
}

package com.beltera.mcs.views;

import android.view.View;

/**
 * A row of the card screens' lists (a header, a separator, a link or an entry such as a card); the
 * list's adapter asks the row for its view and what kind of row it is.
 */
public interface ListItem {

    View getView();

    boolean isHeader();

    /** Whether the row is a header row (the portfolio's lists ask this). */
    boolean isChecked();

    boolean isSeparator();

    boolean isLink();

    boolean isHidden();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}

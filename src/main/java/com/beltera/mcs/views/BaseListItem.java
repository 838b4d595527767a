package com.beltera.mcs.views;

import android.content.Context;

/**
 * Base of the rows of the card screens' lists: it keeps the row's context and text and what kind
 * of row it is; each row builds its own view.
 */
public abstract class BaseListItem implements ListItem {

    protected Context context;
    protected String text;
    protected boolean header;
    protected boolean separator;
    protected boolean link;
    protected boolean visible = true;
    /** Whether the row has what it shows (its card is set). */
    protected boolean primary;
    protected boolean enabled;
    /** Whether the row leaves space above itself and draws a line below itself. */
    protected boolean showTopPadding;
    protected boolean showBottomLine;

    public BaseListItem() {
    }

    public BaseListItem(Context context) {
        this.context = context;
    }

    public BaseListItem(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    public BaseListItem(Context context, boolean showTopPadding, boolean showBottomLine) {
        this.context = context;
        this.showTopPadding = showTopPadding;
        this.showBottomLine = showBottomLine;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return text;
    }

    @Override
    public boolean isHeader() {
        return header;
    }

    @Override
    public boolean isChecked() {
        return header;
    }

    @Override
    public boolean isSeparator() {
        return separator;
    }

    @Override
    public boolean isLink() {
        return link;
    }

    @Override
    public boolean isHidden() {
        return !visible;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The row's view: its text, for a row that builds no view of its own. */
    @Override
    public android.view.View getView() {
        android.widget.TextView view = new android.widget.TextView(context);
        view.setText(text);
        return view;
    }

    public boolean isReady() {
        return primary;
    }

    /** Whether the row shows a card (an account row is not visible as a card). */
    public boolean isVisible() {
        return visible;
    }
}

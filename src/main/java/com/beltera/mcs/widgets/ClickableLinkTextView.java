/*
 * A text view built on AppCompatTextView whose two constructors pass their arguments straight to
 * the parent, with a listener type and setter for link clicks.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ClickableLinkTextView extends AppCompatTextView
{
    public interface OnLinkClickListener
    {
    }

    public ClickableLinkTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Used when inflating with a theme style attribute.
     */
    public ClickableLinkTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setLinkListener(OnLinkClickListener listener)
    {
    }
}

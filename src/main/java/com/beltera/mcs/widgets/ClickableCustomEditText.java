package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

/*
* Standard custom edit text, but where we have a click listener involved.
 */
public class ClickableCustomEditText extends CustomEditText
{
    /* Interface for click listeners */
    public interface OnEditTextClickListener
    {
        void onEditTextClick();
    }

    /**
     * Null until setOnEditTextClickListener is called. While null, clicks get only the default
     * handling.
     */
    private OnEditTextClickListener clickListener;

    /**
     * Constructor used for programmatically instantiating the view, with a style defined in the theme.
     *
     * @param context Current context to bind to.
     * @param attrs   The xml attributes supplied.
     * @param defStyleAttr The xml style to apply, that is defined in the themes.
     */
    public ClickableCustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Constructor used when inflating the view from xml.
     *
     * @param context Current context to bind to.
     * @param attrs   The xml attributes supplied.
     */
    public ClickableCustomEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Constructor used for programmatically instantiating the view.
     *
     * @param context The current context to bind to.
     */
    public ClickableCustomEditText(Context context)
    {
        super(context);
    }

    /**
     * Called by onTouchEvent() when the view is clicked.
     * @return true, as the click is always handled
     */
    @Override
    public boolean performClick()
    {
        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        super.performClick();

        //If click event has been captured and we have a click listener
        if(clickListener != null)
        {
            // Runs after super.performClick, so any OnClickListener set on the view is called
            // before this one.
            clickListener.onEditTextClick();
        }

        // Reports the click as handled whether or not either listener exists.
        return true;
    }

    /**
     * Passing null detaches the current listener.
     */
    public void setOnEditTextClickListener(OnEditTextClickListener clickListener)
    {
        this.clickListener = clickListener;
    }
}

/*
 * Search input that reports taps on its right-hand drawable to a SearchClickListener and turns off
 * selection actions, long-click and suggestions. The two-argument constructor gets the listener by
 * casting the context, so that context must implement SearchClickListener; the three-argument
 * constructor leaves the listener null. Tap detection uses the last non-null right drawable passed
 * to setCompoundDrawablesWithIntrinsicBounds.
 */
package com.beltera.mcs.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.beltera.mcs.dynamicworkflow.views.widgets.textfields.CustomTextInputEditText;
import com.beltera.mcs.interfaces.SearchClickListener;

public class SearchEditText extends AppCompatEditText
{
    Drawable rightDrawable;
    /**
     * Recomputed from rightDrawable on each qualifying ACTION_UP.
     */
    Rect drawableBounds;
    SearchClickListener listener;

    public SearchEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        listener = (SearchClickListener) context;

        this.installCallbacks();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.installCallbacks();
    }

    private void installCallbacks()
    {
        try
        {
            // Installs the shared action mode callback and disables long-click, both applied by
            // every constructor.
            this.setCustomSelectionActionModeCallback(new CustomTextInputEditText.EmptyActionModeCallback());
            this.setLongClickable(false);
        }
        catch (SearchEditTextException e) {}
    }

    @Override
    public boolean isSuggestionsEnabled()
    {
        // Suggestions are reported as off for every instance.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg1)
    {
        // Only a finger-up counts, and only once a right drawable has been set.
        if (arg1.getAction() == MotionEvent.ACTION_UP && this.rightDrawable
                != null)
        {
            String gibberish = "0";
            drawableBounds = Integer.parseInt(gibberish) != 0 ? null : rightDrawable.getBounds();
            int x = (int) arg1.getX();
            int y = Integer.parseInt("0") != 0 ? 1 : (int) arg1.getY();

            // Check it's okay to tap this
            if (x >= ((Integer.parseInt("0") != 0 ? 1 : getWidth()) - drawableBounds.width()) && x <= (getWidth() - getPaddingRight()) && y >= getPaddingTop() && y <= (getHeight() - getPaddingBottom()))
            {
                // Same right-edge hit test as the password fields; the listener must be set, so a
                // view built with the three-argument constructor cannot take this tap.
                listener.onSearchIconClicked();

                // Cancelling keeps the superclass from handling the icon tap as an ordinary touch
                // on the text.
                arg1.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(arg1);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(
            Drawable left,
            Drawable top,
            Drawable right,
            Drawable bottom)
    {
        // Remember the right drawable for tap detection
        if (right != null)
        { rightDrawable = right; }

        // The given right drawable passes through unchanged, so a null one removes the icon from
        // view while rightDrawable keeps the old one, and right-edge taps still reach the
        // listener.
        super.setCompoundDrawablesWithIntrinsicBounds(
                left,
                top,
                right,
                bottom);
    }
}

/*
 * Adds a tappable right-hand drawable to the app's custom edit text that switches the field
 * between masked and plain text. Each constructor calls setupToggle, which runs init and installs
 * a drawable built from the show string. The overridden setCompoundDrawablesWithIntrinsicBounds
 * keeps a non-null right drawable in toggleDrawable only when the app-wide password view switcher
 * flag is true; otherwise the stored one stays. onTouchEvent hit-tests ACTION_UP events against
 * that drawable at the right edge, flips the input type and transformation, swaps the label
 * between hide and show, and cancels the event before passing it to the superclass.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

public class PasswordEditText extends OndotCustomEditText
{
    /*+**********************************************************************************
     * Member Variables
     **********************************************************************************/
    Drawable toggleDrawable;

    /*+**********************************************************************************
     * Constructors
     **********************************************************************************/
    public PasswordEditText(Context context) { super(context); this.setupToggle(); }

    public PasswordEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        this.setupToggle();
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        this.setupToggle();
    }

    /*+**********************************************************************************
     * Methods & Callbacks
     **********************************************************************************/
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent arg1)
    {
        // Every touch, whether or not it hits the toggle, first makes the cursor visible again
        // across the whole view tree.
        OndotCustomEditText.setCursorVisibleRecursive(this.getRootView(), true);

        // When the switcher flag is false, toggleDrawable stays null and the field behaves as a
        // plain edit text.
        if (arg1.getAction() == MotionEvent.ACTION_UP && this.toggleDrawable != null)
        {
            // Only the drawable's width is used, measured in from the view's right edge.
            Rect bounds     = Integer.parseInt("0") != 0 ? null : this.toggleDrawable.getBounds();
            int x           = Integer.parseInt("0") != 0 ? 1 : (int)arg1.getX();
            // In a 400×100 view with a 60-pixel-wide drawable and 16/8/8 right/top/bottom padding,
            // a tap counts only if x is in 340..384 and y is in 8..92.
            int y           = (int)arg1.getY();

            // Check it's okay to tap this
            if (x >= (this.getWidth() - bounds.width()) && x <= (this.getWidth() - this.getPaddingRight()) && y >= this.getPaddingTop() && y <= (this.getHeight() - this.getPaddingBottom()))
            {
                String code = "0";

                // If the control is conceal, reveal it
                if (this.getInputType() == 128 || this.getInputType() == 129)
                {
                    // Only input types 128 and 129 are treated as masked; any other type takes the
                    // masking branch below, so each tap alternates the state.
                    this.setTransformationMethod(null);

                    // Clearing the transformation method shows the characters as typed, and the
                    // input type moves to visible-password text.
                    this.setInputType(Integer.parseInt(code) != 0 ? 256 : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                    // Goes through the overridden setter, so the hide drawable becomes the new
                    // toggleDrawable when the switcher flag is on.
                    this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            OnDotAppUtils.getTextDrawable(Integer.parseInt(code) != 0 ? null : this.getResources().getString(R.string.hide),
                                    Integer.parseInt(code) != 0 ? null : this.getContext()),
                            null);
                }
                // Otherwise conceal the control
                else
                {
                    this.setTransformationMethod(Integer.parseInt(code) != 0 ? null : PasswordTransformationMethod.getInstance());

                    // Restores masking with the transformation and text-password input, mirroring
                    // the reveal branch.
                    this.setInputType(Integer.parseInt(code) != 0 ? 256 : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    this.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            OnDotAppUtils.getTextDrawable(Integer.parseInt(code) != 0 ? null : this.getResources().getString(R.string.show),
                                    this.getContext()),
                            null);
                }

                // Turning the up into a cancel before the superclass sees it makes the gesture
                // count as aborted rather than as a tap on the text.
                arg1.setAction(MotionEvent.ACTION_CANCEL);

                // Places the cursor after the last character once the type has switched.
                this.setSelection(this.getText().length());
            }
        }

        // Every event, whether it toggled or not, still reaches the superclass.
        return super.onTouchEvent(arg1);
    }

    /**
     * A null right drawable, or any right drawable while the switcher flag is false, is replaced
     * by the stored toggleDrawable; callers therefore cannot clear the toggle once one is
     * accepted, and the right slot stays empty until one is.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom)
    {
        // If the app enables the password view switcher, keep the toggle drawable
        if (right != null && MCSApplicationInstance.getAppContext().getResources().getBoolean(R.bool.app_global_passwordViewSwitcher_enabled))
        { this.toggleDrawable = right; }

        super.setCompoundDrawablesWithIntrinsicBounds(left, top, this.toggleDrawable, bottom);
    }

    /*+**********************************************************************************
     * Private Methods
     **********************************************************************************/
    /**
     * Sets up the hide/reveal password control
     */
    private void setupToggle()
    {
        // Runs the inherited init before the initial drawable is applied.
        this.init();

        // Apply the show drawable
        this.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                OnDotAppUtils.getTextDrawable((Integer.parseInt("0") != 0 ? null : this.getResources()).getString(R.string.show), Integer.parseInt("0") != 0 ? null : this.getContext()),
                null);

    }
}

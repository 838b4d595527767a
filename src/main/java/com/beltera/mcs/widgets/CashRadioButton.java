package com.beltera.mcs.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.beltera.mcs.R;

import java.util.ArrayList;

/**
 * An extension onto the Android AppCompatRadioButton variant, that includes the apps specified background/primary colouring.
 * This implements the {@link CheckableButton} and thus allows us to keep a collective mass of view's that implement this, and turn
 * them into a radio group.
 */

public class CashRadioButton extends AppCompatRadioButton implements CheckableButton
{
    //Gets the reference to the color that we use.
    private int backgroundColorRes = R.color.color_primary_button_background;
    //An array list of listener's to check for changes.
    private ArrayList<OnCheckableStateListener> checkedListeners = new ArrayList();

    /**
     * Constructor used for programmatically instantiating the view.
     * @param context The current context to bind to.
     */
    public CashRadioButton(Context context)
    {
        // Called after super so the field initialisers, including backgroundColorRes, have run.
        // The starting background then matches the initial checked state, and setChecked keeps the
        // two in step for every later change.
        super(context);

        //Update the background accordingly.
        updateBackground();
    }

    /**
     * Adds a listener to those that will hear about the event where the checked state of this object changes.
     *
     * @param listener The new listener to register.
     */
    @Override
    public void addCheckableListener(OnCheckableStateListener listener)
    {
        //Register that listener.
        checkedListeners.add(listener);
    }

    /**
     * Removes a listener from the array of listeners to be sent state changes from.
     *
     * @param listener The listener to remove from the list.
     */
    @Override
    public void removeCheckableListener(OnCheckableStateListener listener)
    {
        //Unregister that listener.
        checkedListeners.remove(listener);
    }

    /**
     * Updates the background with either the checked or passive background.
     */
    private void updateBackground()
    {
        //If this is checked.
        if(isChecked())
        {
            //Set the background to the active.
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.cfc_amount_background_selected));

            //Assign the colour over the top of it.
            getBackground().setTint(ContextCompat.getColor(getContext(), backgroundColorRes));
        }

        //If we're not active.
        else
        {
            //Set the unselected background.
            setBackground(ContextCompat.getDrawable(getContext(), R.drawable.cfc_amount_background));
        }
    }

    /**
     * Constructor used when inflating the view from xml.
     * @param context Current context to bind to.
     * @param attrs The xml attributes supplied.
     */
    public CashRadioButton(Context context, AttributeSet attrs)
    {
        // Same ordering as the other constructors, so a checked state read from the XML attributes
        // is shown in the background from the start.
        super(context, attrs);

        //Update the background accordingly.
        updateBackground();
    }

    /**
     * Constructor used for programmatically instantiating the view, with a style defined in the
     * theme.
     *
     * @param context Current context to bind to.
     * @param attrs The xml attributes supplied.
     * @param defStyleAttr The xml style to apply, that is defined in the themes.
     */
    public CashRadioButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        // Applies the background for whatever checked state the style and attributes produced. Any
        // later change goes through setChecked, which refreshes it again.
        super(context, attrs, defStyleAttr);

        //Update the background accordingly.
        updateBackground();
    }

    /**
     * Changes the checked state of this button.
     *
     * @param checked true to check the radio button, false to uncheck it
     */
    @Override
    public void setChecked(boolean checked)
    {
        //Set as normal.
        super.setChecked(checked);

        //During the parent constructor the fields are not yet set; the constructor updates the background afterwards.
        if(checkedListeners == null)
        {
            return;
        }

        //Set the background.
        updateBackground();
    }
}

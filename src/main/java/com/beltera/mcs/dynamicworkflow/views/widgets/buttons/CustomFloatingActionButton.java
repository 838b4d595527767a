/*
 * A Material floating action button that always reports itself as a save action. Both constructors
 * apply a default tint, elevation, auto size and the save icon, then make the button its own click
 * handler. A click therefore reaches the listener set through setButtonActionListener with the
 * SAVE type.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.beltera.mcs.R;

public class CustomFloatingActionButton
        extends
        com.google.android.material.floatingactionbutton.FloatingActionButton
        implements
        FormActionButton,
        View.OnClickListener {

    private ActionButtonListener buttonActionListener; // NOPMD AccessorClassGeneration

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAppearance(context);
    }

    public CustomFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAppearance(context);
    }

    private void setupAppearance(Context context) {

        // default values
        this.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(this.getContext(), R.color.fab_background_color));
        this.setElevation(this.getContext().getResources().getDimension(R.dimen.dim_6dp));
        // SIZE_AUTO lets the Material library pick normal or mini size from the window size.
        this.setSize(FloatingActionButton.SIZE_AUTO);
        this.setImageResource(R.drawable.save_action_icon);

        // The background is tinted a second time with the primary button colour, and the null
        // check skips this when no background drawable exists.
        if (getBackground() != null) {
            getBackground().setTint(androidx.core.content.ContextCompat.getColor(getContext(),R.color.color_primary_button_background));
        }
        // handle click
        this.setOnClickListener(this);
    }

    public FormActionButtonType getActionButtonType() {
        return FormActionButtonType.SAVE;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        if (this.buttonActionListener != null) {
            // This passes the clicked view argument rather than this, which is the same object
            // while the button is its own click listener.
            this.buttonActionListener.onActionClick(view, getActionButtonType());
        }
    }

    public void setButtonActionListener(ActionButtonListener buttonActionListener) {
        try {
            this.buttonActionListener = buttonActionListener;
        } catch (NullPointerException ignore) {  // NO PMD- EmptyCatchBlock
        }
    }

}

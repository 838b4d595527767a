/*
 * An AppCompat button that forwards its clicks to one registered listener, tagged with whatever
 * action type was last set on it. Only the style-resource constructor makes the button its own
 * click listener, so buttons built from XML attributes report nothing unless something else
 * attaches a click listener.
 */
package com.beltera.mcs.dynamicworkflow.views.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;

public class CustomActionButton
        extends
        androidx.appcompat.widget.AppCompatButton
        implements
        FormActionButton,
        View.OnClickListener {

    private FormActionButtonType actionButtonType; // NOPMD AccessorClassGeneration
    private ActionButtonListener buttonActionListener; // NOPMD AccessorClassGeneration

    public CustomActionButton(Context context,int styleResId) {
        // The style is applied by theming the context, because this constructor has no
        // AttributeSet to carry it.
        super(new ContextThemeWrapper(context, styleResId));    // Wrap the context with the custom style
        setup();
    }

    public CustomActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setup() {
        try {
            setOnClickListener(this);
        } catch (RuntimeException ignore) {  // NO PMD- EmptyCatchBlock
        }
    }

    /**
     * Null until setActionButtonType has been called.
     */
    public FormActionButtonType getActionButtonType() {
        return this.actionButtonType;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, clicks are dropped, and the action type passed on may still be
        // null.
        if (this.buttonActionListener != null) {
            this.buttonActionListener.onActionClick(this, this.actionButtonType);
        }
    }

    public void setActionButtonType(FormActionButtonType actionButtonType) {
        try {
            this.actionButtonType = actionButtonType;
        } catch (RuntimeException ignore) {  // NO PMD- EmptyCatchBlock
        }
    }

    public void setButtonActionListener(ActionButtonListener buttonActionListener) {
        try {
            this.buttonActionListener = buttonActionListener;
        } catch (RuntimeException ignore) {  // NO PMD- EmptyCatchBlock
        }
    }

}

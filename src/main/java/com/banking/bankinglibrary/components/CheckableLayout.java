/*
 * LinearLayout that keeps a checked flag and exposes it as the checked drawable state, so
 * state-list backgrounds and drawables follow selection.
 */
package com.banking.bankinglibrary.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import widgets.Checkable;

public class CheckableLayout extends LinearLayout implements Checkable {
	
	public boolean checked;
	
	public final static int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.checked = false;
	}

	@Override
	public void setChecked(boolean checked) {
        // Drawable state is refreshed only when the value actually changes.
        if (checked != this.checked) {
            this.checked = checked;
            refreshDrawableState();
        }
	}

	@Override
	public final int[] onCreateDrawableState(final int extraSpace) {
		// One extra slot is requested so the checked state fits when it is merged in.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}
}

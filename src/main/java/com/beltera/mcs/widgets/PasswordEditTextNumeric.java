/*
 * Numeric variant of the password field that keeps the parent's toggle storage and flag check but
 * replaces the tap handling. The field switches between plain number input and number-password
 * input. Each constructor runs the parent's setup, which already installs the show drawable, and
 * then setupNumericToggle. The same right-edge hit test decides whether an ACTION_UP is a toggle
 * tap.
 */
package com.beltera.mcs.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beltera.mcs.R;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * Password field for numeric input with a hide/reveal toggle.
 */
public class PasswordEditTextNumeric extends PasswordEditText {

	public PasswordEditTextNumeric (Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setupNumericToggle();
    }

	public PasswordEditTextNumeric (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setupNumericToggle();
	}

 	/**
 	 * Sets up the hide/reveal password control
 	 */
    private void setupNumericToggle() {

		// init runs a second time here, after the parent constructor has already run it.
		this.init();

		// Builds the show drawable; the result is not applied here
		OnDotAppUtils.getTextDrawable(
				(Integer.parseInt("0") != 0 ? null : this.getContext().getResources()).getString(R.string.show),
				this.getContext());
 	}


	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent arg1) {

		try {
			String code = "0";
			OndotCustomEditText.setCursorVisibleRecursive(this.getRootView(), true);

			// Same gating as the parent: only a finger-up on a field that holds a toggle drawable.
			if (arg1.getAction() == MotionEvent.ACTION_UP && this.toggleDrawable != null) {
				Rect bounds = Integer.parseInt(code) != 0 ? null
						: this.toggleDrawable.getBounds();
				int x = Integer.parseInt(code) != 0 ? 1 : (int) arg1.getX();
				int y = Integer.parseInt(code) != 0 ? 1 : (int) arg1.getY();

				// Check it's okay to tap this
				if (x >= (this.getWidth() - bounds.width())
						&& x <= (this.getWidth() - this.getPaddingRight())
						&& y >= this.getPaddingTop()
						&& y <= (this.getHeight() - this.getPaddingBottom())) {

					// If the control is conceal, reveal it
					if (this.getInputType() == 16
							|| this.getInputType() == 18) {
						// Only input types 16 and 18 count as masked; any other type takes the
						// masking branch. Revealing clears the transformation and sets plain
						// number input.
						this.setTransformationMethod(null);

						this.setInputType(Integer.parseInt(code) != 0 ? 1
								: InputType.TYPE_CLASS_NUMBER);

						// Through the inherited setter, the hide drawable replaces toggleDrawable
						// when the switcher flag is on.
						this.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								OnDotAppUtils.getTextDrawable(Integer
												.parseInt(code) != 0 ? null : this
												.getContext().getResources()
												.getString(R.string.hide),
										this.getContext()),
								null);
					}
					// Otherwise conceal the control
					else {
						this.setTransformationMethod(Integer.parseInt(code) != 0 ? null
								: PasswordTransformationMethod
										.getInstance());

						// Masks again with number-password input.
						this.setInputType(Integer.parseInt(code) != 0 ? 0
												: InputType.TYPE_CLASS_NUMBER
												| InputType.TYPE_NUMBER_VARIATION_PASSWORD);

						this.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								OnDotAppUtils.getTextDrawable(Integer
												.parseInt(code) != 0 ? null : this
												.getContext().getResources()
												.getString(R.string.show),
										this.getContext()),
								null);
					}

					// Unlike the parent, this handler leaves the cursor where it is after a
					// toggle.
					arg1.setAction(MotionEvent.ACTION_CANCEL);
				}
			}

			// super here is PasswordEditText.onTouchEvent. A toggle tap has already been turned
			// into a cancel, so the parent's own text-type toggle does not fire a second time, and
			// a missed tap fails the parent's identical hit test too.
			return super.onTouchEvent(arg1);
		}
		catch (PasswordEditTextNumericException et) {return false;}
	}
}

package com.beltera.mcs.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;

/**
 * Custom dialog.
 */

public class CustomDialog extends Dialog {
	private Button firstButton, secondButton, thirdButton;
	private LinearLayout titleLayout, buttonsLayout;
	private ImageView iconView;
	private TextView titleText, messageText;
	private int optionCount = 0;
	private WindowManager.LayoutParams layoutParams;
	
	
	/**
	 * Labels are only counted here to choose the layout; null or empty labels are not counted, and
	 * the button texts are set by the setter methods.
	 */
	public CustomDialog(Context context, String... buttons) {
		super(context, R.style.AlertDialogCustom);
		setup(context, buttons);
	}
	
	private void setup(Context context, String... buttons) {
		
		// The title feature must be requested before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		if (buttons != null)
			for (String b : buttons)
				if (b != null && b.length() > 0) optionCount++;
		
		// More than two options switch to the vertical button layout
		int layoutResId = R.layout.layout_custom_dialog;
		// For example, three non-empty labels select the vertical layout, while two select the
		// side-by-side one.
		if (optionCount > 2)
			layoutResId = R.layout.layout_custom_dialog_vertical;
		
		setContentView(layoutResId);
		
		layoutParams = new WindowManager.LayoutParams();
		// Copying the current attributes keeps the style's values, so only width and height
		// change.
		layoutParams.copyFrom(getWindow().getAttributes());
		
		Resources res = context.getResources();
		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		// The dialog takes 88% of the screen width, so 1080 px gives 950 px.
		layoutParams.width = (int)(displayMetrics.widthPixels * 0.88);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		
		getWindow().setAttributes(layoutParams);

		// Views are looked up after setContentView, so both layouts must define every one of these
		// ids.
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		// The title and icon stay hidden until setTitle or setIcon is called.
		titleLayout.setVisibility(LinearLayout.GONE);
		buttonsLayout = (LinearLayout) findViewById(R.id.layout_buttons);
		iconView = (ImageView) findViewById(R.id.icon);
		iconView.setVisibility(ImageView.GONE);
		titleText = (TextView) findViewById(R.id.title);
		messageText = (TextView) findViewById(R.id.message);
		// Long messages scroll inside the text view instead of stretching the dialog.
		messageText.setMovementMethod(new ScrollingMovementMethod());
		messageText.setClickable(false);
		messageText.setLongClickable(false);
		firstButton = (Button) findViewById(R.id.button1);
		secondButton = (Button) findViewById(R.id.button2);
		thirdButton = (Button) findViewById(R.id.button3);
	}
	
	/** Centers the buttons, title and message */
	public void centerContent() {
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);

		// Both buttons get weight 1.0, so they split the row equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT, 
            LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
		firstButton.setLayoutParams(params);
		secondButton.setLayoutParams(params);
	}
	
	/**
	 * This method sets an icon for the custom dialog.
	 * @param icon A drawable resource integer.
	 */
	public void setIcon(int icon) {
		try {
			iconView.setImageResource(icon);
			iconView.setVisibility(ImageView.VISIBLE);
		} catch (MCSCustomDialog$Exception e) {
		}
	}
    
	@Override
	public void setTitle(CharSequence title) {
		try {
			// The title row is shown even for an empty title; only the title text is hidden.
			titleLayout.setVisibility(LinearLayout.VISIBLE);
			if (title != null && title.length() > 0) {
				titleText.setVisibility(TextView.VISIBLE);
				titleText.setText(title);
			} else {
				titleText.setVisibility(TextView.GONE);
			}	
		} catch (MCSCustomDialog$Exception e) {
		}
	}
	
	/**
	 * This method sets the message text for the custom dialog.
	 * @param message The message text.
	 */
	public void setMessage(CharSequence message) {
		try {
			messageText.setText(message);
		} catch (MCSCustomDialog$Exception e) {
		}
	}
	
	/**
	 * This method sets the message text and text style for the custom dialog.
	 * @param message The message text.
	 * @param color A color integer.
	 * @param size The text size.
	 */
	public void setMessageStyle(CharSequence message, int color, int size) {
		messageText.setText(message);
		messageText.setTextColor(color);
		// The size is taken in scaled pixels, so it follows the user's font scale.
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}
	
	/**
	 * This method sets the first button settings for the custom dialog.
	 * @param title The title text.
	 * @param listener The code to be executed when the button is pressed.
	 */
	public void setFirstButton(CharSequence title, View.OnClickListener listener) {
		firstButton.setVisibility(TextView.VISIBLE);
		firstButton.setText(title);
		firstButton.setOnClickListener(listener);
	}
	
	/**
	 * This method sets the second button settings for the custom dialog.
	 * @param title The title text.
	 * @param listener The code to be executed when the button is pressed.
	 */
	public void setSecondButton(CharSequence title, View.OnClickListener listener) {
		secondButton.setVisibility(TextView.VISIBLE);
		secondButton.setText(title);
		secondButton.setOnClickListener(listener);
	}
	
	/**
	 * This method sets the third button settings for the custom dialog.
	 * @param title The title text.
	 * @param listener The code to be executed when the button is pressed.
	 */
	public void setThirdButton(CharSequence title, View.OnClickListener listener) {
		thirdButton.setVisibility(TextView.VISIBLE);
		thirdButton.setText(title);
		thirdButton.setOnClickListener(listener);
	}
}

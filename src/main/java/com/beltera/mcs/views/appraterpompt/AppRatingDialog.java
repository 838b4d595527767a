/*
 * Builds a rate-the-app dialog whose title embeds the app name, with a scrolling message and rate
 * and cancel buttons. The constructor applies the AlertDialogCustom style, then setupViews sizes
 * the window and binds the views. Both buttons share clickListener. handleClick is the static
 * entry point to onButtonClicked, which calls the listener's onRate or onCancel by view id and
 * then dismisses the dialog.
 */
package com.beltera.mcs.views.appraterpompt;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltera.mcs.R;
import com.banking.bankinglibrary.activities.fragment.ViewClickListener;

public class AppRatingDialog extends Dialog {

	AppRatingPromptListener rateListener;
	LinearLayout titleLayout;
	LinearLayout buttonLayout;
	TextView titleView;
	TextView messageView;
	Button rateButton;
	Button cancelButton;
	/**
	 * Initialized before the constructor body runs, so it already exists when setupViews attaches
	 * it to both buttons.
	 */
	View.OnClickListener clickListener = new ViewClickListener(this,
			12);

	@Override
	public void setTitle(CharSequence title) {
		try {
			// The title row becomes visible on every call, while a null or empty title hides only
			// the text view inside it.
			titleLayout.setVisibility(View.VISIBLE);

			if (title != null && title.length() > 0) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(title);
			} else {
				titleView.setVisibility(View.GONE);
			}
		} catch (AppRatingDialog$ArrayOutOfBoundsException e) {
		}
	}

	public void setMessage(CharSequence message) {
		try {
			messageView.setText(message);
		} catch (AppRatingDialog$ArrayOutOfBoundsException e) {
		}

	}

	private void onButtonClicked(View view) {
		try {
			if (rateListener != null && view.getId() == R.id.option_rate) {
				rateListener.onRate();
			} else if (rateListener != null
					&& view.getId() == R.id.option_cancel) {
				rateListener.onCancel();
			}
			// Dismisses for any clicked view, including when rateListener is null and no callback
			// runs.
			dismiss();
		} catch (AppRatingDialog$ArrayOutOfBoundsException e) {
		}
	}

	private String getAppName(Context context) {
		try {
			return context.getString(R.string.app_appName_value);
		} catch (AppRatingDialog$ArrayOutOfBoundsException e) {
			return null;
		}
	}

	public AppRatingDialog(Context context, AppRatingPromptListener listener) {
		super(context, R.style.AlertDialogCustom);
		rateListener = listener;
		setupViews(context);
	}

	// Forwards clicks from the shared click listener to the dialog
	public static void handleClick(AppRatingDialog dialog, View view) {
		dialog.onButtonClicked(view);
	}

	private void setupViews(Context context) {
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_app_rating_prompt);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(getWindow().getAttributes());
		Resources r = context.getResources();
		int screenWidth = r.getDisplayMetrics().widthPixels;
		// For example, a 1080-pixel-wide screen gives 950.4, which the cast truncates to 950
		// pixels, and the height then wraps its content.
		double windowWidth = 0.88D * (double) screenWidth;
		params.width = (int) windowWidth;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		titleLayout = (LinearLayout) findViewById(R.id.title_layout);
		// Hidden until setTitle runs at the end of setupViews.
		titleLayout.setVisibility(View.GONE);
		buttonLayout = (LinearLayout) findViewById(R.id.layout_buttons);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		MovementMethod movementMethod = new ScrollingMovementMethod();
		messageView.setMovementMethod(movementMethod);
		messageView.setClickable(false);
		messageView.setLongClickable(false);
		rateButton = (Button) findViewById(R.id.option_rate);
		rateButton.setVisibility(View.VISIBLE);
		rateButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(R.id.option_cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(clickListener);
		String title = context.getString(R.string.rate_app_promp_title);
		// Fills the app name into the format placeholder of the title string.
		title = String.format(title, getAppName(context));
		String message = context.getString(R.string.rate_app_promp_message);
		setTitle(title);
		setMessage(message);
	}
}

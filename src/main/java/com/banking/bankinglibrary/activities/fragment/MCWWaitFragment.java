/*
 * Shows a waiting screen with phone and ATM icons tinted in the button color and a row of dots
 * animated by a Handler. Every 500 ms DotAnimationHandler enables one dot, disables the rest and
 * sends itself the next message. onResume starts this loop and onPause stops it, and dotIndex is
 * kept across recreation in the saved bundle.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseActivity;
import app.theme.ColorResources;

import java.lang.ref.WeakReference;

public class MCWWaitFragment extends BaseActivity {

	public static final int defaultIndex = 0;

	public int[] dotIds;
	public int dotIndex;
	public DotAnimationHandler animationHandler;

	public final boolean onBackPressed() {
		return false;
	}

	/**
	 * Returns null, so no dialog is built for any id.
	 */
	public final Dialog createDialog(int id) {
		return null;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
	                            Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Init views.
		rootView = inflater.inflate(R.layout.mcw_wait_layout, container, false);

		// Eight entries run from dot0 to dot4 and back, so the lit dot goes 0,1,2,3,4,3,2,1 and
		// then repeats; one full sweep takes 8 x 500 ms = 4 s.
		dotIds = new int[] {
				R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3,
				R.id.dot4, R.id.dot3, R.id.dot2, R.id.dot1
		};
		dotIndex = defaultIndex;
		if (savedInstanceState != null) {
			// Restores the position, so the sweep resumes where it stopped.
			dotIndex = savedInstanceState.getInt("LOCAL_INDEX", defaultIndex);
		}

		// Set icon colors.
		int buttonColor = ColorResources.getButtonColor();
		ImageView icon = (ImageView) findViewById(R.id.icon_phone);
		if (icon != null) {
			icon.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
		}
		icon = (ImageView) findViewById(R.id.icon_atm);
		if (icon != null) {
			icon.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);
		}

		// Disable dots by default.
		for (int id : dotIds) {
			View dot = findViewById(id);
			dot.setEnabled(false);
		}

		// Register handler to decorate view.
		animationHandler = new DotAnimationHandler();
		// With a weak reference the fragment can be collected while a delayed message is still
		// queued; handleMessage then gets null and sends nothing.
		animationHandler.fragmentRef = new WeakReference<>(this);

		return rootView;
	}

	@Override
	public final void onDestroy() {
		if (animationHandler != null) {
			animationHandler = null;
		}

		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();

		if (animationHandler != null) {
			// Clearing animating stops a message already being handled from rescheduling;
			// removeMessages drops any pending one. onResume starts the animation again.
			animationHandler.animating = false;
			animationHandler.removeMessages(100);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		if (animationHandler != null) {
			// Pending messages are removed first so only one chain runs; two chains would step the
			// dots twice as fast.
			animationHandler.removeMessages(100);
			animationHandler.animating = true;
			animationHandler.sendEmptyMessage(100);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("LOCAL_INDEX", dotIndex);
	}

// --------------------------
	// Member classes
	// --------------------------

	public static final class DotAnimationHandler extends Handler {
		public WeakReference<MCWWaitFragment> fragmentRef;
		public boolean animating = false;

		@Override
		public final void handleMessage(Message msg) {
			MCWWaitFragment fragment = fragmentRef.get();
			// Once onPause clears animating, a message that arrives sends no successor, so the
			// chain ends.
			if (fragment != null && animating && 100 == msg.what) {
				// Disable all dots.
				for (int dotId : fragment.dotIds) {
					View dot = fragment.findViewById(dotId);
					dot.setEnabled(false);
				}

				// Enable the current dot.
				View dot = fragment.findViewById(fragment.dotIds[fragment.dotIndex]);
				if (dot != null) {
					dot.setEnabled(true);
				}

				// Prepare for next loop.
				if (fragment.dotIndex < (fragment.dotIds.length -1)) {
					fragment.dotIndex++;
				}
				else {
					fragment.dotIndex = defaultIndex;
				}

				// Fire next message.
				fragment.animationHandler.sendEmptyMessageDelayed(100, 500);
			}
		}
	}
}

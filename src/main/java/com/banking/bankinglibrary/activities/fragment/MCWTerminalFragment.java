/*
 * Inflates the terminal screen, tints its warning icon with the error color, and stores the
 * initiated, error and waiting views in public fields. Nothing in this class changes those views
 * after the lookup.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.utils.Utils;
import androidx.core.content.ContextCompat;

public class MCWTerminalFragment extends BaseBankingFragment {

	public View initiatedLayout;
	public View errorLayout;
	public TextView errorTitle;
	public TextView errorText;
	public View waitingText;

	@Override
	public final void retryLogin() {
		// Posts a SecondsCountdown event, then calls navigateToLogin with both flags false.
		Utils.getEventBus().post(new countdown.SecondsCountdown());

		navigateToLogin(false, false);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                            final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Init views.
		rootView = inflater.inflate(R.layout.mcw_terminal_layout, container, false);

		Context context = inflater.getContext();
		ImageView warningIcon = (ImageView) findViewById(R.id.warning_icon);
		// When the layout has no warning icon, tinting is skipped.
		if (warningIcon != null) {
			warningIcon.setColorFilter(ContextCompat.getColor(context, R.color.mcw_error_color), PorterDuff.Mode.SRC_ATOP);
		}

		errorLayout = findViewById(R.id.error_layout);
		initiatedLayout = findViewById(R.id.initiated_layout);

		errorTitle = (TextView) findViewById(R.id.error_title);
		errorText = (TextView) findViewById(R.id.error_text);
		waitingText = findViewById(R.id.waiting_text);

		return rootView;
	}
}

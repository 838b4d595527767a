/*
 * Screen that shows an introductory layout with a continue button under a title bar. Tapping
 * continue writes false under a decoded key in private shared preferences. onData refreshes the
 * session when the incoming data's type matches a decoded value. onPostResume asks for focus 500
 * ms after resuming.
 */
package com.beltera.mcs.views.carousel;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.p_2;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.BaseActivity;

import java.util.Map;

public class EducationalActivity extends BaseActivity implements View.OnClickListener {

	protected View continueButton;

	@Override
	public void initialize() {
		// The inflater comes from a decoded service name, and the layout is inflated without a
		// parent before becoming the content.
		final LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(5, ""));
		final View view = inflater.inflate(R.layout.layout_educational, null);

		continueButton = view.findViewById(R.id.button_educational_continue);
		continueButton.setOnClickListener(this);
		setContentLayout(view);
		setupTitleBar(true, true, false, getString(R.string.app_global_link_your_card_text));
	}

	@Override
	public void onClick(View button) {
		try {

			if (button.getId() == R.id.button_educational_continue) {
				SharedPreferences localPreferences = getSharedPreferences(XorStringDecoder.decryptString("", 45), MODE_PRIVATE);
				SharedPreferences.Editor editor = localPreferences.edit();
				editor.putBoolean(XorStringDecoder.decryptString("", 22), false);
				// apply writes to disk in the background so the click does not block, and reads in
				// this process see the new value at once.
				editor.apply();
			}

		} catch(NullPointerException ignored) {
		}
	}

	@Override
	public void setupViews() {

	}

	@Override
	public void onData(Map<String, Object> data) {
		// A null map, or one without the decoded key, yields "", which skips the refresh below.
		String dataType = data != null && data.containsKey(XorStringDecoder.decryptString("", 6)) ? p_2.f("", 139, data) : "";

		if (dataType.equalsIgnoreCase(XorStringDecoder.decryptString("", 4))) {
			refreshSession(false);
		}
	}

	@Override
	public void onPostResume() {
		try {
			super.onPostResume();

			// 500L is a half-second delay before focus is requested.
			super.scheduleFocus(500L);

		} catch(NullPointerException ignored) {}
	}

}

/*
 * Handles the three answers of a settings dialog. Each answer opens a named preferences file in
 * private mode (0 is Context.MODE_PRIVATE), builds a key from a looked-up prefix plus a stored
 * preference value, writes under that key, then calls the fragment's location monitoring and fraud
 * alert requests. Only the positive answer refreshes location settings first.
 */
package com.beltera.mcs.views.fragment;

import android.content.SharedPreferences;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.interfaces.DialogCallback;

class SettingsSaveTask extends DialogCallback
{
	private final CardDetailFragment outerFragment;

	public SettingsSaveTask(CardDetailFragment outer)
	{
		outerFragment = outer;
	}

	@Override
	public void onPositiveClick()
	{
		SharedPreferences settings = outerFragment.getActivity().getSharedPreferences(StringLookup.lookup(1101 / 229
                , ""), 0);

		SharedPreferences.Editor editor = settings.edit();

		StringBuilder sBuilder = new StringBuilder();
		// The key is built from two parts, so it differs per stored value: a fixed prefix plus
		// whatever value is currently saved under another preference.
		sBuilder.append(StringLookup.lookup(208
                , ""))
				.append(settings.getString(StringLookup.lookup(145
                        , ""), ""));

		// commit() writes synchronously before returning, so the fragment calls below run after
		// the value is stored.
		editor.putString(sBuilder.toString(), "").commit();

		outerFragment.refreshLocationSettings();
        outerFragment.doLocationMonitoring();
        outerFragment.requestFraudAlert();
	}

	@Override
	public void onNegativeClick()
	{
		SharedPreferences settings = outerFragment.getActivity().getSharedPreferences(StringLookup.lookup(422 / 62
                , ""), 0);

		SharedPreferences.Editor editor = settings.edit();

		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(StringLookup.lookup(10
                , ""))
				.append(settings.getString(StringLookup.lookup(3
                        , ""), ""));

		// This is the first of two writes; each write uses its own editor and its own commit.
		editor.putString(sBuilder.toString(), "").commit();

		// A new editor is taken because the previous one has already been committed.
		editor = settings.edit();

		sBuilder = new StringBuilder();
		sBuilder.append(StringLookup.lookup(4
                , ""))
				.append(settings.getString(StringLookup.lookup(3339
                        , ""), ""));

		editor.putString(sBuilder.toString(), StringLookup.lookup(25 - 3
                , "")).commit();
        outerFragment.doLocationMonitoring();
        outerFragment.requestFraudAlert();
	}

	@Override
	public void onNeutralClick()
	{
		SharedPreferences settings = outerFragment.getActivity().getSharedPreferences(StringLookup.lookup(1454 / 225
                , ""), 0);

		SharedPreferences.Editor editor = settings.edit();

		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(StringLookup.lookup(4
                , ""))
				.append(settings.getString(StringLookup.lookup(41
                        , ""), ""));

		editor.putString(sBuilder.toString(), "").commit();
        // Unlike the positive answer, the neutral answer does not call refreshLocationSettings.
        outerFragment.doLocationMonitoring();
        outerFragment.requestFraudAlert();
	}
}

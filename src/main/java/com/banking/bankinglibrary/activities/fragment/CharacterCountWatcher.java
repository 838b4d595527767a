/*
 * Keeps a P2P send-money fragment's remaining-character count, its counter label and its copy of
 * the entered text in step with an edit field; only afterTextChanged does work.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

public final class CharacterCountWatcher implements TextWatcher 
{
	public final P2PSendMoneyFragment fragment;

	public CharacterCountWatcher(P2PSendMoneyFragment p2PSendMoneyFragment)
	{
		fragment = p2PSendMoneyFragment;
	}

	@Override
	public final void afterTextChanged(Editable s) 
	{
		final P2PSendMoneyFragment fragment = this.fragment;
		
		// maxLength minus the current length, e.g. 140 - 25 = 115; nothing clamps it, so text
		// longer than maxLength gives a negative count.
		fragment.remainingCharacters = fragment.maxLength - s.length(); 
		((TextView) fragment.findViewById(R.id.character_count)).setText(
				Integer.toString(fragment.remainingCharacters));
		fragment.enteredText = s.toString();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) 
	{
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		
	}
}

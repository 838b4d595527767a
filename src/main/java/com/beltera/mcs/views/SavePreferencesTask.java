/*
 * Three callbacks update SharedPreferences, opened with mode 0 (private), and then refresh the
 * activity and request authentication. Each callback builds an entry key from a decoded prefix
 * followed by a value read from the same preferences, stores "" under that key and commits.
 * onStart also reloads the cards before the refresh. onPause then writes a second entry whose key
 * is built the same way and whose value is decoded with key 1525. The state and flag locals only
 * steer branches and are dropped when the method returns.
 */
package com.beltera.mcs.views;

import android.content.Context;
import android.content.SharedPreferences;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

class SavePreferencesTask extends SimpleListenerAdapter {

	final CardDetailActivity outer;

	public SavePreferencesTask(CardDetailActivity cardDetailActivity) {
		super();
		outer = cardDetailActivity;
	}

	// Clears a stored entry, reloads the cards and refreshes the screen.
	@Override
	public void onStart() {
		Context context = outer;
		String resultFlag = "";
		int parsed = Integer.parseInt("");
		String pendingFlag = "";
		int commitState = 0;
		CardDetailActivity activity = null;
		int dividend;
		int state;
		int divisor;
		String prefsName;
		String flag;
		if (parsed != 0) {
			flag = "";
			dividend = 256;
			state = 4;
			divisor = 0;
			prefsName = null;
		} else {
			prefsName = "";
			dividend = 464;
			divisor = 85;
			state = 7;
			flag = "";
		}
		if (state != 0) {
			// The decode key is 464 / 85, which is 5 in integer division.
			prefsName = XorStringDecoder.decryptString(prefsName, dividend / divisor);
			flag = "";
			state = 0;
		} else {
			state += 15;
		}
		SharedPreferences prefs;
		if (Integer.parseInt(flag) != 0) {
			state += 7;
			prefs = null;
		} else {
			prefs = context.getSharedPreferences(prefsName, 0);
			state += 12;
			flag = "";
		}
		SharedPreferences.Editor editor;
		StringBuilder builder;
		int keyState;
		if (state != 0) {
			editor = prefs.edit();
			builder = new StringBuilder();
			flag = "";
			keyState = 0;
		} else {
			keyState = state + 4;
			editor = null;
			builder = null;
		}
		int keyBase;
		String keyPart;
		int keyShift;
		if (Integer.parseInt(flag) != 0) {
			keyState += 11;
			keyBase = 0;
			keyPart = null;
			keyShift = 0;
		} else {
			keyState += 14;
			keyPart = "";
			keyBase = 59;
			keyShift = 38;
			flag = "";
		}
		if (keyState != 0) {
			// The prefix is decoded with key 59 + 38 = 97.
			keyPart = XorStringDecoder.decryptString(keyPart, keyBase + keyShift);
			flag = "";
			keyState = 0;
		} else {
			keyState += 13;
		}
		if (Integer.parseInt(flag) != 0) {
			keyState += 8;
		} else {
			builder.append(keyPart);
			// The stored value is appended after the prefix. A missing entry returns the default
			// "", so the key would be the prefix alone.
			keyPart = prefs.getString(XorStringDecoder.decryptString("", 6), "");
			keyState += 7;
			flag = "";
		}
		String entryKey;
		String entryValue;
		if (keyState != 0) {
			entryKey = builder.append(keyPart).toString();
			entryValue = "";
			flag = "";
		} else {
			commitState = keyState + 11;
			entryKey = null;
			entryValue = null;
		}
		if (Integer.parseInt(flag) != 0) {
			commitState += 15;
			pendingFlag = flag;
		} else {
			// commit, unlike apply, finishes the write before returning, so the reload and refresh
			// below run after the entry is stored. Its boolean result is ignored.
			editor.putString(entryKey, entryValue).commit();
			commitState += 6;
		}
		if (commitState != 0) {
			activity = outer;
		} else {
			resultFlag = pendingFlag;
		}
		if (Integer.parseInt(resultFlag) == 0) {
			// Cards are reloaded before refreshView so the screen is redrawn from the reloaded
			// data.
			CardDetailActivity.reloadCards(activity);
			activity = outer;
		}
		activity.refreshView();
		// Authentication is requested only after the refresh.
		outer.requestAuthentication();
	}

	// Clears one stored entry, writes a value into another and refreshes the screen.
	@Override
	public void onPause() {
		Context context = outer;
		String resultFlag = "";
		int parsed = Integer.parseInt("");
		int valueKey = 1;
		String pendingFlag = "";
		int prefsKey;
		String flag;
		int state;
		if (parsed != 0) {
			flag = "";
			state = 15;
			prefsKey = 1;
		} else {
			state = 3;
			prefsKey = 6;
			flag = "";
		}
		int finishState = 0;
		SavePreferencesTask task = null;
		String prefsName;
		if (state != 0) {
			// The preferences file name is decoded with key 6.
			prefsName = IntKeyXorDecoder.decryptStringWithKey(prefsKey, "");
			flag = "";
			state = 0;
		} else {
			state += 9;
			prefsName = null;
		}
		SharedPreferences prefs;
		if (Integer.parseInt(flag) != 0) {
			state += 8;
			prefs = null;
		} else {
			prefs = context.getSharedPreferences(prefsName, 0);
			state += 9;
			flag = "";
		}
		SharedPreferences.Editor editor;
		StringBuilder builder;
		if (state != 0) {
			editor = prefs.edit();
			builder = new StringBuilder();
			flag = "";
			state = 0;
		} else {
			state += 9;
			editor = null;
			builder = null;
		}
		int prefixKey;
		if (Integer.parseInt(flag) != 0) {
			state += 15;
			prefixKey = 1;
		} else {
			state += 8;
			// The prefix for the first entry's key is decoded with key 1323, and the value
			// appended to it is read under a name decoded with key 44.
			prefixKey = 1323;
			flag = "";
		}
		String keyPart;
		if (state != 0) {
			keyPart = IntKeyXorDecoder.decryptStringWithKey(prefixKey, "");
			flag = "";
			state = 0;
		} else {
			state += 5;
			keyPart = null;
		}
		if (Integer.parseInt(flag) != 0) {
			state += 9;
		} else {
			builder.append(keyPart);
			keyPart = prefs.getString(IntKeyXorDecoder.decryptStringWithKey(44, ""), "");
			state += 13;
			flag = "";
		}
		String entryKey;
		String entryValue;
		if (state != 0) {
			entryKey = builder.append(keyPart).toString();
			entryValue = "";
			flag = "";
			state = 0;
		} else {
			state += 10;
			entryKey = null;
			entryValue = null;
		}
		if (Integer.parseInt(flag) != 0) {
			state += 5;
		} else {
			// The first entry gets "" and is committed before the second editor is opened.
			editor.putString(entryKey, entryValue).commit();
			state += 2;
			flag = "";
		}
		SharedPreferences.Editor secondEditor;
		if (state != 0) {
			// A fresh editor from the same preferences carries the second write.
			secondEditor = prefs.edit();
			flag = "";
			state = 0;
		} else {
			state += 7;
			secondEditor = null;
		}
		StringBuilder secondBuilder;
		if (Integer.parseInt(flag) != 0) {
			state += 8;
			secondBuilder = null;
		} else {
			secondBuilder = new StringBuilder();
			state += 7;
			flag = "";
		}
		int secondPrefixKey;
		int secondState;
		if (state != 0) {
			// The second key's prefix uses decode key 1197, and the value appended to it is read
			// under a name decoded with key 1281.
			secondPrefixKey = 1197;
			flag = "";
			secondState = 0;
		} else {
			secondState = state + 15;
			secondPrefixKey = 1;
		}
		String secondKeyPart;
		if (Integer.parseInt(flag) != 0) {
			secondState += 11;
			secondKeyPart = null;
		} else {
			secondKeyPart = IntKeyXorDecoder.decryptStringWithKey(secondPrefixKey, "");
			secondState += 7;
			flag = "";
		}
		int valueState;
		if (secondState != 0) {
			secondBuilder.append(secondKeyPart);
			secondKeyPart = prefs.getString(IntKeyXorDecoder.decryptStringWithKey(1281, ""), "");
			flag = "";
			valueState = 0;
		} else {
			valueState = secondState + 6;
		}
		int valueFactor;
		String secondEntryKey;
		if (Integer.parseInt(flag) != 0) {
			valueState += 9;
			valueFactor = 0;
			secondEntryKey = null;
			pendingFlag = flag;
		} else {
			secondEntryKey = secondBuilder.append(secondKeyPart).toString();
			valueState += 12;
			valueFactor = 25;
		}
		String encodedValue;
		if (valueState != 0) {
			// The value for the second entry is decoded with key 25 * 61 = 1525.
			valueKey = valueFactor * 61;
			encodedValue = "";
		} else {
			finishState = valueState + 13;
			resultFlag = pendingFlag;
			encodedValue = null;
		}
		if (Integer.parseInt(resultFlag) != 0) {
			finishState += 6;
		} else {
			secondEditor = secondEditor.putString(secondEntryKey,
					IntKeyXorDecoder.decryptStringWithKey(valueKey, encodedValue));
			finishState += 11;
		}
		if (finishState != 0) {
			// Only this commit stores the second entry. putString alone leaves it pending in the
			// editor.
			secondEditor.commit();
			task = this;
		}
		task.outer.refreshView();
		outer.requestAuthentication();
	}

	// Clears a stored entry and refreshes the screen.
	@Override
	public void onStop() {
		Context context = outer;
		String resultFlag = "";
		int parsed = Integer.parseInt("");
		int prefixKey = 1;
		String pendingFlag = "";
		int prefsKey;
		int state;
		String flag;
		if (parsed != 0) {
			flag = "";
			prefsKey = 1;
			state = 11;
		} else {
			// The file name for this callback is decoded with key -27.
			prefsKey = -27;
			state = 4;
			flag = "";
		}
		int finishState = 0;
		CardDetailActivity fallbackActivity = null;
		String prefsName;
		if (state != 0) {
			prefsName = IntKeyXorDecoder.decryptStringWithKey(prefsKey, "");
			flag = "";
			state = 0;
		} else {
			state += 6;
			prefsName = null;
		}
		SharedPreferences prefs;
		if (Integer.parseInt(flag) != 0) {
			state += 11;
			prefs = null;
		} else {
			prefs = context.getSharedPreferences(prefsName, 0);
			state += 2;
			flag = "";
		}
		SharedPreferences.Editor editor;
		StringBuilder builder;
		if (state != 0) {
			editor = prefs.edit();
			builder = new StringBuilder();
			flag = "";
			state = 0;
		} else {
			state += 7;
			editor = null;
			builder = null;
		}
		if (Integer.parseInt(flag) != 0) {
			state += 15;
		} else {
			state += 4;
			// The key prefix is decoded with key 3, and the appended value is read under a name
			// decoded with key 33.
			prefixKey = 3;
			flag = "";
		}
		String keyPart;
		if (state != 0) {
			keyPart = IntKeyXorDecoder.decryptStringWithKey(prefixKey, "");
			flag = "";
			state = 0;
		} else {
			state += 5;
			keyPart = null;
		}
		if (Integer.parseInt(flag) != 0) {
			state += 13;
			pendingFlag = flag;
		} else {
			builder.append(keyPart);
			keyPart = prefs.getString(IntKeyXorDecoder.decryptStringWithKey(33, ""), "");
			state += 13;
		}
		String entryKey;
		String entryValue;
		if (state != 0) {
			entryKey = builder.append(keyPart).toString();
			entryValue = "";
		} else {
			finishState = state + 15;
			resultFlag = pendingFlag;
			entryKey = null;
			entryValue = null;
		}
		if (Integer.parseInt(resultFlag) != 0) {
			finishState += 15;
		} else {
			// The entry is committed before the refresh. refreshView then runs on outer, because
			// fallbackActivity stays null.
			editor.putString(entryKey, entryValue).commit();
			finishState += 11;
		}
		(finishState != 0 ? outer : fallbackActivity).refreshView();
		outer.requestAuthentication();
	}
}

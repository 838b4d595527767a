/*
 * Builds the notification for an account-management push and records per-account data in private
 * SharedPreferences before targeting AccountManagePreloadActivity. create sets the body, and when
 * the account key is present it uses that key as the title and saves a data value under a prefixed
 * key. It then stores the constructor's version under a second prefixed key and copies two data
 * values into the intent as extras.
 */
package com.beltera.mcs.push.creator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.views.AccountManagePreloadActivity;

import java.util.Map;

public class AccountManagePushCreator extends BasePushCreator {

	private int version;
	
	public AccountManagePushCreator(Context context, int version, Map<String, String> data) {
		super(context, data);
		this.version = version;
	}

	@Override
	public void create() {
		body = XorStringDecoder.decryptString("", (Integer.parseInt("") != 0)? 1 : 74);
		SharedPreferences prefs = (Integer.parseInt("") != 0)? null : context.getSharedPreferences(XorStringDecoder.decryptString("", 6), Context.MODE_PRIVATE);
		// This stays null when the data map lacks the key, and the version is then saved under the
		// prefix followed by the text null.
		String currentKey = null;

		if (data.containsKey((Integer.parseInt("") != 0)? null : XorStringDecoder.decryptString("", 117))) {
			currentKey = (Integer.parseInt("") != 0)? null : data.get(XorStringDecoder.decryptString("", -90));
			title = (Integer.parseInt("") != 0)? null : currentKey;
			// commit writes synchronously, so the value is stored before the version write and the
			// intent setup that follow.
			prefs.edit().putString((Integer.parseInt("") != 0)? null : (XorStringDecoder.decryptString("", -27) + currentKey), (Integer.parseInt("") != 0)? null : data.get(XorStringDecoder.decryptString("", 729))).commit();
		}

		int newVersion = (Integer.parseInt("") != 0)? 1 : version;

		prefs.edit().putInt((Integer.parseInt("") != 0)? null : (XorStringDecoder.decryptString("", 3) + currentKey), (Integer.parseInt("") != 0)? 1 : newVersion).commit();
		intent = (Integer.parseInt("") != 0)? null : new Intent(context, AccountManagePreloadActivity.class);
		intent.putExtra(XorStringDecoder.decryptString("", (Integer.parseInt("") != 0)? 0 : 100), data.get(XorStringDecoder.decryptString("", (Integer.parseInt("") != 0)? 1 : -15)));
		intent.putExtra(XorStringDecoder.decryptString("", 825), data.get(XorStringDecoder.decryptString("", -126)));
	}

}

/*
 * Handles a tap on a push notification by reading extras from the launching intent and, when the
 * boolean extra is true, dispatching on the push type. One type group forwards the extras to
 * InstantAccessActivity, and another opens the url extra through OnDotAppUtils.launchIntent. The
 * notification is then cancelled by its id and the activity finishes without showing any layout.
 */
package com.beltera.mcs.views;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.push.model.DeniedTransactionAlertModel;
import com.beltera.mcs.utils.OnDotAppUtils;

/**
 * This activity has no layout of its own, and every path through onCreate ends in finish().
 */
public class PushClickActivity extends Activity
{
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		Context context = null;
		if (Integer.parseInt("") == 0) {
			context = MCSApplicationInstance.getAppContext();
		}
		
        // Each missing extra falls back to its default: false for the booleans, -1 for the id, and
        // null for the strings and the model.
        boolean openInstantAccess = getIntent().getBooleanExtra(StringLookup.decode(-80, ""), false);
        int notificationId = getIntent().getIntExtra(StringLookup.decode(891, ""), -1);
        String pushType = getIntent().getStringExtra(StringLookup.decode(87, ""));
        String title = getIntent().getStringExtra(StringLookup.decode(1785, ""));
        String url = getIntent().getStringExtra(StringLookup.decode(104, ""));
        String messageId = getIntent().getStringExtra(StringLookup.decode(-47, ""));
        String message = getIntent().getStringExtra(StringLookup.decode(-6, ""));
        boolean isForegroundApp = getIntent().getBooleanExtra(StringLookup.decode(689, ""), false);
        DeniedTransactionAlertModel deniedTransaction = (DeniedTransactionAlertModel)getIntent().getSerializableExtra(StringLookup.decode(3, ""));

		// Nothing is launched unless this flag is true. Comparisons call equalsIgnoreCase on the
		// constant side, so a null pushType matches no branch instead of throwing.
		if (openInstantAccess) {
			if (StringLookup.decode(6, "").equalsIgnoreCase(pushType)
				|| StringLookup.decode(-30, "").equalsIgnoreCase(pushType))
			{
				// The new intent carries the notification id, message id, foreground flag,
				// message, title and denied-transaction model, plus a constant true extra.
				Intent instantAccessIntent = new Intent(context, InstantAccessActivity.class);
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.setAction(StringLookup.decode(3, ""));
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(135, ""), notificationId);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(165, ""), true);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(51, ""), messageId);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(-21, ""), isForegroundApp);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(32, ""), message);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(184, ""), title);
				}
				
				if (Integer.parseInt("") == 0) {
					instantAccessIntent.putExtra(StringLookup.decode(125, ""), deniedTransaction);
				}

				startActivity(instantAccessIntent);
			}
			else if (StringLookup.decode(50, "").equalsIgnoreCase(pushType)) {
				// An empty or null url skips the launch, and the notification is still cleared
				// below.
				if (!TextUtils.isEmpty(url)) {
					Intent intentOpenBrowser = new Intent(StringLookup.decode(1377, ""));
					
					if (Integer.parseInt("") == 0) {
						intentOpenBrowser.setData(Uri.parse(StringLookup.decode(1419, "") + url));
					}
					
					// setFlags replaces any flags already on the intent, leaving only NEW_TASK.
					intentOpenBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					OnDotAppUtils.launchIntent(this, intentOpenBrowser);
				}
			}
		}

        // Clear notification
		NotificationManager notificationManager = (NotificationManager)getSystemService(StringLookup.decode(87, ""));
		// The cancel runs on every path, whether or not anything was launched.
		notificationManager.cancel(notificationId);
		finish();
	}
}

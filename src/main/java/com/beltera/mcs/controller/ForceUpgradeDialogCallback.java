/*
 * Handles the start callback of the force-upgrade dialog. It lets the controller prepare the
 * context, then sends a broadcast limited to this package and to receivers holding a permission
 * built from the package name plus a decoded suffix. It then opens a store page whose URI is a
 * decoded prefix followed by the app's package name, and finally finishes the hosting screen when
 * it is one of three known activity classes.
 */
package com.beltera.mcs.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.views.CardDetailFragmentActivity;
import com.beltera.mcs.views.LoginActivity;

class ForceUpgradeDialogCallback extends SimpleListenerAdapter {

	final Context context;

	final McsResponseController controller;

	public ForceUpgradeDialogCallback(McsResponseController controller_,
			Context context_) {
		controller = controller_;
		context = context_;
	}

	@Override
	public void onStart() {
		controller.prepareFor(context);
		Intent intent = new Intent(XorStringDecoder.decryptString("", 238));
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent, context.getPackageName()
				+ XorStringDecoder.decryptString("", 96));
		String appPackageName = context.getApplicationContext()
				.getPackageName();
		Intent storeIntent = new Intent(XorStringDecoder.decryptString("", 989));
		storeIntent.setData(Uri.parse(XorStringDecoder.decryptString("", 33)
				+ appPackageName));
		context.startActivity(storeIntent);

		// Class checks use exact equality, so subclasses of these activities are not finished. The
		// login check is a separate if, tested apart from the landing/card-detail else-if pair.
		if (context.getClass().equals(LoginActivity.class)) {
			((LoginActivity) context).finish();
		}

		if (context.getClass().equals(LandingScreenActivity.class)) {
			((LandingScreenActivity) context).finish();
		} else if (context.getClass().equals(CardDetailFragmentActivity.class)) {
			((CardDetailFragmentActivity) context).finish();
		}

	}
}

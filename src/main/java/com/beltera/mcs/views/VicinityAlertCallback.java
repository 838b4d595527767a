/*
 * Listener for a vicinity or travel-plan toggle in LocationAlertActivity. It holds the row
 * position, whether the device is out of vicinity, an override message, whether the user
 * confirmed, and whether to refresh. onStart refreshes the activity UI when refresh is set.
 * onPause shows any message and, for in-vicinity rows, sends the location request. onStop may send
 * a request for confirmed out-of-vicinity cases and then resets the toggle.
 */
package com.beltera.mcs.views;

import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

class VicinityAlertCallback extends SimpleListenerAdapter {
	final LocationAlertActivity outer;
	final boolean outOfVicinity;
	final String message;
	final boolean confirmed;
	final int position;
	final boolean refresh;

	public VicinityAlertCallback(LocationAlertActivity outer, boolean outOfVicinity, String message, boolean confirmed, int position, boolean refresh) {
		this.outer = outer;
		this.outOfVicinity = outOfVicinity;
		this.message = message;
		this.confirmed = confirmed;
		this.position = position;
		this.refresh = refresh;
	}

	@Override
	public void onStart() {
		if(refresh) {
			LocationAlertActivity.callUpdateUi(outer);
		}
	}

	@Override
	public void onPause() {
    // A non-empty message overrides the default out-of-vicinity text. Example: with outOfVicinity
    // false and message empty, alertMessage stays empty and showMessage is skipped.
    String alertMessage =
      (outOfVicinity ? outer.getString(R.string.app_location_outOfVicinityTransactionWillDenied_text) : "");
    if(message.length() > 0) {
      alertMessage = message;
    }

    if(alertMessage.length() > 0) {
      outer.showMessage(alertMessage, false);
    }

    // A negative position skips both the travel plan notice and the request.
    if(!outOfVicinity && position > -1) {
      // The decoupled travel plan notice appears only for position 1, when plans are loading or
      // the alert feature is on, and the user has not confirmed; the request below is sent either
      // way.
      if(position == 1 &&
        (LocationAlertActivity.isLoadingPlans(outer) || LocationAlertActivity.hasLocationAlertFeature(outer)) &&
        !confirmed) {
        outer.showConfirmDialog((SimpleListenerAdapter) null,
          Integer.parseInt("0") != 0 ? null : outer.getString(R.string.app_appName_value),
          Integer.parseInt("0") != 0 ? null : outer.getString(R.string.app_location_decoupled_travel_plan_popup_text),
          outer.getString(R.string.app_global_ok_text),
          null, null);
      }
      // The second argument is the negation of confirmed, so an unconfirmed toggle passes true.
      outer.sendLocationRequest(position, !confirmed);
    }
	}

	@Override
	public void onStop() {
		String alertMessage =
      outOfVicinity ? outer.getString(R.string.app_location_outOfVicinityTransactionWillDenied_text) : "";
		if(message.length() > 0) {
      alertMessage = message;
    }

		if(alertMessage.length() > 0) {
			// A request with false is sent only when there is message text and the device is both
			// out of vicinity and confirmed.
			if(outOfVicinity && confirmed) {
				outer.sendLocationRequest(position, false);
			}
		}

		LinearLayout regionsView = LocationAlertActivity.getRegionLayout(outer);
		// Position 1 maps to the travel plans container; every other position resets the toggle
		// inside the region layout.
		LinearLayout tmpView = position == 1 ? LocationAlertActivity.getTravelPlansContainer(outer) : regionsView;
		outer.setToggleChecked(tmpView, position, confirmed);
	}
}

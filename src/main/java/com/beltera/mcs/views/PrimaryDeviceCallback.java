/*
 * Listener that LocationAlertActivity uses for one device toggle, holding the row index and the
 * toggle's checked state. onStart sends the location request directly when checkRegion passes.
 * Otherwise it opens a confirm dialog to set this device as primary, with the remember option
 * preset to the checked value. onStop sets the toggle at index in the regions container back to
 * the captured checked value.
 */
package com.beltera.mcs.views;

import android.widget.LinearLayout;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;

class PrimaryDeviceCallback extends SimpleListenerAdapter {
  final LocationAlertActivity outer;
  final int index;
  final boolean checked;

  public PrimaryDeviceCallback(LocationAlertActivity outer, int index, boolean checked) {
    this.outer = outer;
    this.index = index;
    this.checked = checked;
  }

  @Override
  public void onStart() {
    // checkRegion receives the activity's current search query; a false result sends the request
    // through the confirm dialog instead of immediately.
    if(!LocationAlertActivity.checkRegion(outer, LocationAlertActivity.getSearchQuery(outer))) {
      outer.showConfirmDialog(index,
        Integer.parseInt("0") != 0 ? null : outer.getString(R.string.app_location_setDeviceAsPrimary_text),
        true, true,
        Integer.parseInt("0") != 0 ? null : outer.getString(R.string.app_location_rememberPrimaryDevice_text),
        checked);
    } else {
      outer.sendLocationRequest(index, true);
    }
  }

  @Override
  public void onStop() {
    LinearLayout v = Integer.parseInt("0") != 0 ? null : LocationAlertActivity.getRegionsContainer(outer);
    outer.setToggleChecked(v, index, checked);
  }
}

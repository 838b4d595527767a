/*
 * Screen that inflates the location onboarding layout and shows an empty title bar with no back
 * button. It then puts a new LocationOnBoardingFragment into the frame_layout container through a
 * fragment transaction. setupViews creates a CardsController only if none exists yet, and each
 * post-resume schedules focus with a 1000L delay.
 */
package com.beltera.mcs.views;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.CardsController;
import com.beltera.mcs.views.fragment.LocationOnBoardingFragment;

public class LocationOnBoardingFragmentActivity extends BaseActivity {


  @Override
  public void setupViews() {
    // The null check creates the controller only once, so repeated setupViews calls keep the same
    // CardsController instance.
    if (controller == null) {
      controller = new CardsController(this, this);
    }
  }

  @Override
  public void initialize() {
    View tempView = null;
    Object o = getSystemService(XorStringDecoder.decryptString("", Integer.parseInt("") != 0 ? 1 : 2451));
    tempView = ((LayoutInflater) o).inflate(R.layout.layout_location_onboarding_screen, null);
    setContentLayout(tempView);
    boolean showBackButton = false;
    String title = "";
    this.setupTitleBar(showBackButton, false, false, title);

    FragmentManager manager = getSupportFragmentManager();
    androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
    // replace removes any fragment already in frame_layout, so calling initialize again does not
    // stack onboarding fragments on top of each other.
    transaction.replace(R.id.frame_layout, LocationOnBoardingFragment.newInstance(), null);
    transaction.commit();
  }

  @Override
	public void onPostResume() {
    try {
      super.onPostResume();
      super.scheduleFocus(1000L);
    } catch(ArrayOutOfBoundsException e) {
    }
	}
}

/*
 * Shows the attribution screen with a layout and title that depend on the device type; both
 * layouts hold the same fragment id.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.DeviceFeatures;

public class DispAttributionActivity extends IFSActivityController {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Tablets get an up arrow, and the contact us title only when that flag is on. Phones
        // always get the header title and no up arrow setup.
        if(DeviceFeatures.isTablet()){
            titleBarHelper.setDisplayHomeAsUp(true);
            if(Utils.isContactUsTitleEnabled()){
                titleBarHelper.setTitleRes(R.string.NavBarTitle_ContactUs);
            }
            setContentWithFragments(R.layout.disp_attribution_activity_tab, new int[]{R.id.fragment_dispattribution}, false);
        } else {
            titleBarHelper.setTitleRes(R.string.IFF_Header_Text);
            setContentWithFragments(R.layout.disp_attribution_activity, new int[]{R.id.fragment_dispattribution}, false);
        }
	}
}

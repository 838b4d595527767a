/*
 * Shows the location detail screen: it sets the title, loads the detail fragment layout and,
 * during the login flow, shows the bottom navigation if it exists.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;
import events.AppSession;

public class LocationDetailActivity extends IFSActivityController {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBarWrapper.setTitle(R.string.locations_detail_screen_title);

        setContentWithFragments(R.layout.location_detail_activity, new int[]{R.id.fragment_location_detail}, false);
        // Only the login flow forces the bottom navigation visible; otherwise its visibility is
        // left as it is.
        if (AppSession.getInstance().isLoginFlow) {
            if(null != bottomNav) {
                bottomNav.setVisibility(View.VISIBLE);
            }
        }
    }
}

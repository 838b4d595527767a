/*
 * Tablet variant of the check image screen. It inflates the tablet layout, and on the back key it
 * clears the cache and then finishes, consuming the event. Other keys go to the superclass.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.CheckImageDisplayFragment;

/**
 * <b>Description</b>: This class is used to display the image of checks.
 * 
 */

public class CheckImageDisplayFragmentTab extends CheckImageDisplayFragment {

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The cache is cleared before finish so the screen closes without leftover image data.
		// Returning true keeps the superclass from also handling back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			clearCache();
			finish();
			return true;
		}
	    return super.onKeyDown(keyCode, event);
	}
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	// Stores the view in rootView. attachToRoot is false, so the fragment host attaches it
    	// later.
    	return rootView = wrapInflater(inflater).inflate(R.layout.check_display_layout_tab, container, false);
    }

   
 }

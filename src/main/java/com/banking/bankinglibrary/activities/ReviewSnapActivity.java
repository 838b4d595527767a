package com.banking.bankinglibrary.activities;

import android.os.Bundle;
import android.view.Window;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Review of a check picture just taken or processed (ReviewSnapFragment): the user keeps it or
 * takes it again. Full screen like the camera, with no asset theme.
 */
public class ReviewSnapActivity extends IFSActivityController {

    @Override
    public final int getNavigationIndex() {
        return 6;
    }

    @Override
    public final void applyThemeForAsset() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        titleBarHelper.setElevationEnabled(false);
        setContentWithFragments(R.layout.rdc_reviewsnap_activity, new int[]{R.id.fragment_rdcreviewsnap}, false);
    }
}

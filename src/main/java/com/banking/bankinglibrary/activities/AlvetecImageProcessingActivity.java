/*
 * Screen whose title is hidden and whose asset theming is skipped by the empty applyThemeForAsset
 * override; onCreate inflates a layout with a single listed fragment container.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * This is used to Indicates that image processing is in progress
 */
public class AlvetecImageProcessingActivity extends IFSActivityController {
    @Override
    public final int getScreenType() {
        // A fixed screen type reported for every instance of this activity.
        return 6;
    }

    @Override
    public final void applyThemeForAsset() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitleVisible(false);
        setContentWithFragments(R.layout.vertify_processing_activity,
                new int[]{R.id.fragment_rdcVertifyImageProcessing}, false
        );
    }
}

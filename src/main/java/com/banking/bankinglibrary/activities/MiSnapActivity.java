package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * MiSnap Camera Activity
 */
public class MiSnapActivity extends IFSActivityController {

    /**
     * The bottom bar is hidden before the layout is set so the camera content reaches the bottom
     * of the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //For MISNAP: Extend screen to the bottom.
        toolbarController.setBottomBarShown(false);

        //set content view
        initLayout(R.layout.misnap_camera_activity,new int[] { R.id.misnapOverlayFragment });
    }

    public int getActivityType() {
        return 6;
    }

    /**
     * Left empty so the camera screen's wallpaper is not reset.
     */
    public void resetWallpaper() {
        // Intentionally does nothing for the camera screen.
    }
}

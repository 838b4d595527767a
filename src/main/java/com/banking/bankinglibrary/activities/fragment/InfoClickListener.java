/*
 * Opens the help dialog for the camera screen when the info button is tapped, reading the switch,
 * check side and endorsement text from the CameraFragment it was built with. The front side (1001)
 * gets a HelpDialogFragment and any other side a ConfirmDialogFragment showing the endorsement
 * text, each added through the activity's support fragment manager with a callback that receives
 * the camera mode.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.ConfirmDialogFragment;
import com.banking.bankinglibrary.activities.fragment.dialogFragments.HelpDialogFragment;
import com.banking.bankinglibrary.utils.Utils;

public final class InfoClickListener implements View.OnClickListener {

    public final CameraFragment cameraFragment;

    public InfoClickListener(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    @Override
    public void onClick(View view) {
        // An unchecked switch means camera mode 1, as in CameraFragment; in that mode the ghost
        // outline is hidden before the dialog shows.
        final int cameraMode = !this.cameraFragment.cameraModeSwitch.isChecked() ? 1 : 0;
        if (cameraMode == 1) {
            this.cameraFragment.ghostImage.setVisibility(View.GONE);
        }
        if (this.cameraFragment.checkSide == 1001) {
            HelpCallback helpCallback = new HelpCallback(this, cameraMode);
            HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
            helpDialogFragment.listener = helpCallback;
            Bundle arguments = new Bundle();
            // The camera mode is passed to the dialog under the "help_side" argument.
            arguments.putInt("help_side", cameraMode);
            helpDialogFragment.setArguments(arguments);
            FragmentManager supportFragmentManager = this.cameraFragment.getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(0, helpDialogFragment, "FrontOfCheckDialogFragment");
            transaction.commit();
            return;
        }
        String endorsementMessage = this.cameraFragment.endorsementMessage;
        // Falls back to the same formatted default text that CameraFragment shows in the
        // back-of-check hint.
        if (TextUtils.isEmpty(endorsementMessage)) {
            endorsementMessage = Utils.getFormattedString(R.string.print_mobile_deposit_only, Utils.getString(R.string.IFF_Header_Text));
        }
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance(endorsementMessage, new ConfirmCallback(this, cameraMode));
        FragmentManager supportFragmentManager = this.cameraFragment.getActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.add(0, confirmDialogFragment, "BackOfCheckDialogFragment");
        transaction.commit();
    }
}

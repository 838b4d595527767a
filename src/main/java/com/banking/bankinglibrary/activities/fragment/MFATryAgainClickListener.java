package com.banking.bankinglibrary.activities.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.banking.bankinglibrary.activities.MFAAddChannelActivity;
import com.banking.bankinglibrary.activities.MFAConfirmIdActivity;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;

import events.AppSession;

/**
 * Restarts the MFA flow on the confirm id screen, or on the add channel screen when no numbers are known.
 *
 */
public final class MFATryAgainClickListener implements DialogInterface.OnClickListener {

    /**
     * Instance of {@link MFAPollStatusFragment} for call methods.
     */
    public final MFAPollStatusFragment fragment;

    /**
     * Constructor. It receives {@link MFAPollStatusFragment} fragment as a parameter.
     *
     * @param pollStatusFragment Instance of {@link MFAPollStatusFragment} fragment.
     */
    public MFATryAgainClickListener(final MFAPollStatusFragment pollStatusFragment) {
        fragment = pollStatusFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        fragment.dismissDialog();
        // With at least one known display number the flow goes to the confirm id screen; with none
        // it goes to add channel. The MFA data container must exist in the session.
        if (((MFADataContainer) AppSession.getInstance().getDataContainer(MFADataContainer.class.getName()))
                .getDisplayNumberList().size() >= 1) {
            final Intent intent = new Intent(fragment.appContext, MFAConfirmIdActivity.class);
            intent.putExtra("keyTryAgain", true);
            fragment.navigateTo(intent, true, true);
        } else {
            final Intent intent = new Intent(fragment.appContext, MFAAddChannelActivity.class);
            intent.putExtra("keyTryAgain", true);
            intent.putExtra("activityType", 3);
            fragment.navigateTo(intent, true, true);
        }
    }

}

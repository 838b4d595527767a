package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Responsibility: Stores the tapped view's text as the second factor token in
 * the activity's bundle and asks the activity to refresh its fragment.
 */
public final class SecondFactorClickListener implements View.OnClickListener
{
    public final P2PSharedSecretFragment fragment;

    public SecondFactorClickListener(final P2PSharedSecretFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        // The clicked view must be a TextView or this cast throws.
        final String otpSelected = ((TextView) view).getText().toString();

        // fragmentStateBundle must be non-null; it is changed in place under the key
        // "SecondFactorToken", which readers must use unchanged.
        Bundle activityBundle = this.fragment.p2pActivity.fragmentStateBundle;
        activityBundle.putString("SecondFactorToken", otpSelected);
        this.fragment.p2pActivity.fragmentStateBundle = activityBundle;
        // Refresh comes last so the rebuilt fragment sees the stored token.
        this.fragment.p2pActivity.refreshFragment();
    }
}

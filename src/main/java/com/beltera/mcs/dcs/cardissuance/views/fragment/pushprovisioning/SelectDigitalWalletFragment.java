/*
 * Shows a screen with two option views and lets the host hide or show each one. onCreateView
 * inflates the layout and keeps references to both option views in fields. The two visibility
 * setters act on those fields, so call them only after onCreateView has run. getTitleResId
 * supplies the screen title as a resource ID.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.beltera.mcs.R;

public class SelectDigitalWalletFragment extends Fragment {

    /**
     * Both fields are null until onCreateView runs, and are replaced each time the view is
     * recreated.
     */
    private View layoutGooglePay;
    private View layoutSamsungPay;

    public static SelectDigitalWalletFragment newInstance() {

        try {
               return new SelectDigitalWalletFragment();

        } catch (SelectDigitalWalletFragment$ParseException e) {
               return null;
        }
    }

    public int getTitleResId() {

        return R.string.dcs_select_digital_wallet_screen_title;
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setLayoutGooglePayVisibility(int visibility) {

        try {
               layoutGooglePay.setVisibility(visibility);

        } catch (SelectDigitalWalletFragment$ParseException e) {
        }
    }

    public void setLayoutSamsungPayVisibility(int visibility) {

        try {
               layoutSamsungPay.setVisibility(visibility);

        } catch (SelectDigitalWalletFragment$ParseException e) {
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the root's XML layout attributes are not applied.
        View v = inflater.inflate(R.layout.fragment_select_digital_wallet, null);

        layoutGooglePay = v.findViewById(R.id.layoutGooglePay);

        layoutSamsungPay = v.findViewById(R.id.layoutSamsungPay);

        return v;
    }

}

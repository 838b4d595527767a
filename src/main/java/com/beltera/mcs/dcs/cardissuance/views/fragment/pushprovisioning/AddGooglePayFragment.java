/*
 * Shows one fixed layout, fragment_add_google_pay_fragment, and gives the host a title string
 * resource through getTitleResId. It keeps no state.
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

public class AddGooglePayFragment extends Fragment {

    public static AddGooglePayFragment newInstance() {


        try {
            return new AddGooglePayFragment();

        } catch (AddGooglePayFragment$NullPointerException e) {
            return null;
        }

    }

    /**
     * Returns a resource ID, not text. Callers resolve it with getString.
     */
    public int getTitleResId() {

        return R.string.dcs_add_to_google_pay_title;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        try {
            // With a null root, the XML root's layout attributes are dropped, and the container's
            // default layout params apply when the view is added.
            return inflater.inflate(R.layout.fragment_add_google_pay_fragment, null);

        } catch (AddGooglePayFragment$NullPointerException e) {
            return null;
        }
    }

}

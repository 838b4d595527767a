// Stand-in for the Sensibill receipts SDK (not the vendor's code): the receipts UI's network error screen.
package com.getsensibill.web.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class WebUiNetworkErrorFragment extends Fragment {

    public WebUiNetworkErrorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setGravity(Gravity.CENTER);
        text.setText("Receipts are not available. Check your connection and try again.");
        return text;
    }
}

// Stand-in for the Sensibill receipts SDK (not the vendor's code): the receipts screen. It shows a plain
// view with a close button; the host activity implements Listener.
package com.getsensibill.web.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.getsensibill.core.CoreState;
import com.getsensibill.core.SensibillSDK;
import com.getsensibill.web.data.UiFinishReason;

public class WebUiFragment extends Fragment {

    public interface Listener {
        void onRequestFinish(UiFinishReason reason);

        void onDisplayNetworkError(boolean showRetry);
    }

    public WebUiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView title = new TextView(requireContext());
        title.setText("Receipts");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        Button close = new Button(requireContext());
        close.setText("Close");
        close.setOnClickListener(v -> {
            Listener listener = listener();
            if (listener != null) {
                listener.onRequestFinish(UiFinishReason.USER_CLOSED);
            }
        });
        layout.addView(close);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a started SDK there is no session to show: the host shows its network error.
        Listener listener = listener();
        if (SensibillSDK.getState() != CoreState.STARTED && listener != null) {
            listener.onDisplayNetworkError(true);
        }
    }

    private Listener listener() {
        return getActivity() instanceof Listener ? (Listener) getActivity() : null;
    }
}

/*
 * Shows the single sign-on error screen, with two boolean intent extras deciding whether the
 * logout button appears and whether back closes the screen.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.BaseBankingFragment;

public class SSOErrorFragment extends BaseBankingFragment {
    public static final int NO_REQUEST_CODE = 0;

    public Button logoutButton;

    public SSOErrorFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater wrappedInflater = wrapInflater(inflater);
        rootView = wrappedInflater.inflate(R.layout.sso_error_layout, null);
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setViewState(View.VISIBLE);

        logoutButton = (Button) findViewById(R.id.sso_logout_button);
        logoutButton.setOnClickListener(new LogoutClickListener());
        // The button starts hidden and appears only when "KEY_SSO_LOGOUT_VISIBILITY" is present
        // and true.
        logoutButton.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("KEY_SSO_LOGOUT_VISIBILITY")) {
            boolean showLogoutButton = intent.getBooleanExtra("KEY_SSO_LOGOUT_VISIBILITY", false);
            if (showLogoutButton) {
                logoutButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Intent intent = getIntent();
        // The flag defaults to false, so back closes the screen only when the caller asked for it;
        // otherwise the key goes to the base class.
        boolean finishOnBackButton =
                intent.getBooleanExtra("KEY_SSO_FINISH_ACTIVITY", false);

        if (keyCode == KeyEvent.KEYCODE_BACK && finishOnBackButton) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public final class LogoutClickListener implements View.OnClickListener {
        public LogoutClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Logging out restarts the app instead of only closing this screen.
            restartApp();
        }

    }
}

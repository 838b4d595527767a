/*
 * Runs the login screen that holds a password field and a login button. On resume it dismisses any
 * open dialog and registers broadcast receivers, and onDestroy unregisters them and then releases
 * the controller. Results from other screens are routed by their request and result codes: to a
 * message, a confirm dialog, a follow-up after the migration check, or a rebuild of the views. A
 * failed attempt clears the password and lets the user type again. When the window gains focus,
 * fingerprint login starts only if loading is over and fingerprintChecked is set.
 */
package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import callbacks.ActivityCallback;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ActivityCallback {

    private CustomEditText passwordField;


    private Button loginButton;

    private boolean passcodeShown = false;
    private String pendingMessage = null;
    BroadcastReceiver broadcastReceiver2;
    private BroadcastReceiver connectivityReceiver2;
    private BroadcastReceiver clearFieldsReceiver;
    

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // each receiver is either checked for null or wrapped in a try block that absorbs that
        // exception.
        if (connectivityReceiver2 != null) unregisterReceiver(connectivityReceiver2);
        if (clearFieldsReceiver != null) unregisterReceiver(clearFieldsReceiver);
        try {
            if (dialogDismissReceiver != null) unregisterReceiver(dialogDismissReceiver);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered
        }
        try {
            unregisterReceiver(broadcastReceiver2);
        } catch (IllegalArgumentException e) {
            // Receiver was not registered
        }
        // The controller is released last, after every receiver has been detached, and only if one
        // was set.
        if (controller != null)
            controller.release();
    }

    @Override
    public void onError() {
        super.onError();

        passwordField.setText("");     // Clears the password box

        // Enabling the children again and dismissing the dialog returns the screen to an input
        // state after a failed attempt.
        setChildrenEnabled(true);
        dismissDialog();
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            passcodeShown = true;
        } catch (NullPointerException e) {
        }
    }


    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // The password is cleared on every returned result, whichever screen sent it.
        if(passwordField!=null)
        passwordField.setText("");
        // For request 101 with result 100, a message is shown only when the extras contain the
        // first key decoded by XorStringDecoder. The text shown is read under a second decoded
        // key.
        if (requestCode == 101 && resultCode == 100) {
            if (data != null && data.getExtras() != null) {
                if (data.getExtras().containsKey(XorStringDecoder.decryptString("navufol", 163))) {
                    showMessage(data.getExtras().getString(XorStringDecoder.decryptString("jmzyjkh", 7)), true);
                }
            }
        } else if (requestCode == 1007) {
            // Request 1007 goes on to proceedAfterMigrationCheck whatever the result code is.
            proceedAfterMigrationCheck();
        } else if (requestCode == 102 && resultCode == 101) {
            if (data != null && data.getExtras() != null) {
                // For request 102 with result 101, the returned text is shown in a confirm dialog
                // that has only an OK button and no listener.
                if (data.getExtras().containsKey(XorStringDecoder.decryptString("{rkj{|y", 54))) {
                    String title = getString(R.string.app_appName_value);
                    String msg = data.getExtras().getString(XorStringDecoder.decryptString("-$10%\"#", 96));
                    String btnText = getString(R.string.app_global_ok_text);
                    showConfirmDialog((SimpleListenerAdapter) null, title, msg, btnText, (String) null, (String) null);
                }
            }
        } else if (requestCode == 102 && resultCode == 202) {
            // Clearing pendingMessage before setupViews means the rebuilt views start without a
            // pending message.
            pendingMessage = null;
            setupViews();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            dismissDialog();
            // Receivers are registered again on every resume, so the null checks in onDestroy
            // cover receivers that were never set.
            registerReceivers();
        } catch (NullPointerException npe) {
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            dismissDialog();
        } catch (NullPointerException npe) {

        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && !loading && fingerprintChecked) {
                setupFingerprintLogin();
        }
    }

    public boolean hideKeyboard2() {
        // The name of the system service is decoded at runtime. The result of validateAndLogin is
        // passed back to the caller.
        InputMethodManager imm = (InputMethodManager) getSystemService(XorStringDecoder.decryptString("jjussWdo\u007fdbj", 3));
        imm.hideSoftInputFromWindow(loginButton.getWindowToken(), 0);
        return validateAndLogin();
    }
    private boolean fingerprintChecked;

    private boolean loading;
    private LinearLayout contentLayout3;
    Map<String, Object> extras;
}

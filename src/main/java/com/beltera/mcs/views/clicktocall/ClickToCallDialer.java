/*
 * Asks the user to confirm a call to a peer and, once confirmed, starts an activity for the stored
 * output value if a runtime permission check passes. showConfirmDialog builds a dialog whose
 * onStart callback runs dialIfPermitted. That method either asks the listener to request the
 * permission or calls placeCall, which checks the permission again before starting the intent. The
 * activity, output and listener are set once by the constructor and shared by all three methods.
 */
package com.beltera.mcs.views.clicktocall;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.utils.OnDotDialogUtils;

public class ClickToCallDialer {
    /**
     * Serves as the dialog host, the context for permission checks and the starter of the call
     * intent.
     */
    private Activity activity;
    /**
     * Appended to the decoded URI prefix in placeCall; while null, no dialog is shown and no call
     * is placed.
     */
    private String output;

    /**
     * May be null, in which case dialIfPermitted goes straight to placeCall.
     */
    private ClickToCallManager.ClickToCallListener listener;

    /**
     * This method shows dialog asking if client wants to make a phone call to a user
     */
    public void showConfirmDialog(String peerName, String message, String posButton) {
        try {
            // With no output there is nothing to dial, so the dialog is skipped.
            if (this.output == null) {
                return;
            }
            // A null label falls back to the app's call string, while the negative button always
            // uses the cancel text.
            String positive = posButton == null ? this.activity.getString(R.string.app_string_call) : posButton;
            Activity activity;
            SimpleListenerAdapter simpleListenerAdapter;
            if (Integer.parseInt("") != 0) {
                activity = null;
                simpleListenerAdapter = null;
            } else {
                activity = this.activity;
                // onStart is the confirmation hook; onPause and onStop do nothing.
                simpleListenerAdapter = new SimpleListenerAdapter() {
                    @Override
                    public void onStart() {
                        try {
                            // Confirming goes through the permission check instead of calling
                            // placeCall directly.
                            dialIfPermitted();
                        } catch (CallToPhoneHelperException callToPhoneHelperException) {
                            // ignored
                        }
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {
                    }
                };
            }
            OnDotDialogUtils.showConfirmationDialog(activity, simpleListenerAdapter, peerName, message, positive, this.activity.getString(R.string.app_global_cancel_text), null);
        } catch (CallToPhoneHelperException callToPhoneHelperException) {
            // ignored
        }
    }

    /**
     * Places the call when the permission is granted; otherwise notifies the listener, if any
     */
    public void dialIfPermitted() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held; any
        // other value means it is not.
        if (ContextCompat.checkSelfPermission(this.activity, IntKeyXorDecoder.decryptStringWithKey(Integer.parseInt("") != 0 ? 1 : 21, ""))
                != 0) {
            ClickToCallManager.ClickToCallListener listener = this.listener;
            if (listener != null) {
                // Returns without dialing so the listener can request the permission; nothing is
                // started now.
                listener.requestCallPermission();
                return;
            }
        }
        // Reached when granted, or when not granted and there is no listener; in that case
        // placeCall's own check keeps the intent from starting.
        this.placeCall();
    }

    /**
     * Constructor for ClickToCallDialer
     */
    public ClickToCallDialer(Activity activity, String output, ClickToCallManager.ClickToCallListener listener) {
        this.activity = activity;
        this.output = output;
        this.listener = listener;
    }

    /**
     * Dialer code
     */
    public void placeCall() {
        if (this.output != null) {
            int n = 13;
            // The URI is the decoded prefix followed directly by output.
            Intent intent = new Intent(XorStringDecoder.decryptString("",
                    -66), Uri.parse(XorStringDecoder.decryptString("", 13) + this.output));
            String string = "";
            int parsed = Integer.parseInt("");
            String permission = null;
            String fallback;
            if (parsed != 0) {
                fallback = "";
                intent = null;
            } else {
                // FLAG_ACTIVITY_NEW_TASK lets the dialer activity start in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                n = 3;
                fallback = "";
            }
            Activity activity;
            if (n != 0) {
                activity = this.activity;
            } else {
                string = fallback;
                activity = null;
            }
            int dividend;
            int divisor;
            if (Integer.parseInt(string) != 0) {
                dividend = 256;
                divisor = 0;
            } else {
                permission = "";
                // Integer division 406 / 95 gives 4, the key passed to decryptString for the
                // permission name.
                dividend = 406;
                divisor = 95;
            }
            // Starts the call only when the permission is granted
            if (ContextCompat.checkSelfPermission(activity, XorStringDecoder.decryptString(permission, dividend / divisor)) == 0) {
                // When the permission is missing, nothing is started and no listener callback
                // fires here.
                this.activity.startActivity(intent);
            }
        }
    }
}

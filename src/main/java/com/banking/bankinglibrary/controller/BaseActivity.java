package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import host.ActivityListener;

/**
 * The base of the fragments that an {@link IFSActivityController} hosts and keeps by id. The host
 * hands them its keys, dialogs, new intents, session timeouts and lifecycle events; a fragment
 * that is also an {@link ActivityListener} answers dialogs and timeouts through it.
 */
public abstract class BaseActivity extends Fragment {

    /** The activity that hosts the fragments. */
    public interface FragmentHost {
        void resetSession();
    }

    /** True when the fragment handled the logout itself, so no other fragment is asked. */
    public boolean onLogoutRequested() {
        return false;
    }

    /** Another bottom navigation item was chosen. */
    public void onNavigationItemSelected() {
    }

    /** The host activity stopped. */
    public void onActivityStop() {
    }

    /** The app came back to the foreground while this fragment was shown. */
    public void onReturnToForeground() {
    }

    /** The host activity received a new intent. */
    public void onNewIntent(Intent intent) {
    }

    /** True when the fragment used the key event. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    /** True when the fragment used a key that reached it through its tab. */
    public boolean onTabKeyDown(KeyEvent event) {
        return false;
    }

    /** True when the fragment used the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** The dialog of the id, made by the fragment that asked for it. */
    public Dialog onCreateDialog(int id) {
        return this instanceof ActivityListener ? ((ActivityListener) this).createDialog(id) : null;
    }

    public void onPrepareDialog(int id, Dialog dialog) {
    }

    /** True when the fragment dealt with the session timeout itself. */
    public boolean onSessionTimeout(int timeoutType) {
        return this instanceof ActivityListener && ((ActivityListener) this).handleSessionTimeout(timeoutType);
    }
}

package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.activities.MessagesActivity;

import host.ActivityListener;
import listeners.ActionBarHost;
import listeners.ActivityHost;

/**
 * The base of the fragments that an {@link IFSActivityController} hosts and keeps by id. The host
 * hands them its keys, dialogs, new intents, session timeouts and lifecycle events; a fragment
 * that is also an {@link ActivityListener} answers dialogs and timeouts through it.
 */
public abstract class BaseActivity extends Fragment {

    /** The root view of a screen that keeps it itself (set in its onCreateView). */
    public View rootView;

    /** The root view under the name the Kotlin screens use. */
    public View getContentView() {
        return rootView;
    }

    public void setContentView(View view) {
        rootView = view;
    }

    /** Sets the hosting activity's title from a string resource; 0 names none and keeps it. */
    public void setTitle(int titleResId) {
        if (titleResId != 0 && getActivity() != null) {
            getActivity().setTitle(titleResId);
        }
    }

    /** The root view under the other name the Kotlin screens use. */
    public View getMParentView() {
        return rootView;
    }

    public void setMParentView(View view) {
        rootView = view;
    }

    /** The root view under the name the deposit pre-launch screen uses. */
    public View getRootLayout() {
        return rootView;
    }

    public void setRootLayout(View view) {
        rootView = view;
    }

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

    /** The host activity received a new intent: the fragment restores its state from it. */
    public void onNewIntent(Intent intent) {
        restoreFromIntent(intent);
    }

    /**
     * Restores the screen from an intent that reached its activity again, such as a capture
     * screen returning its result; nothing by default.
     */
    public void restoreFromIntent(Intent intent) {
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

    // The activity members that the screens, written as activities, still call: they reach the
    // hosting activity.

    public Intent getIntent() {
        return requireActivity().getIntent();
    }

    public Window getWindow() {
        return requireActivity().getWindow();
    }

    public Context getApplicationContext() {
        return requireActivity().getApplicationContext();
    }

    /** The hosting activity, as the context that themed resources and animations need. */
    public Context getActivityContext() {
        return getActivity();
    }

    public Object getSystemService(String name) {
        return requireActivity().getSystemService(name);
    }

    public ComponentName startService(Intent service) {
        return requireActivity().startService(service);
    }

    /** Closes the screen: the hosting activity finishes. */
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The view of the id in this fragment's views, else in the hosting activity's. */
    public View findViewById(int id) {
        View root = getView() != null ? getView() : rootView;
        View found = root != null ? root.findViewById(id) : null;
        if (found == null && getActivity() != null) {
            found = getActivity().findViewById(id);
        }
        return found;
    }

    /**
     * The host shows the dialog of the id; it asks this fragment for it (onCreateDialog), found by
     * its class name under "Caller Fragment".
     */
    public void showDialog(int id) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityHost) {
            Bundle args = new Bundle();
            args.putString("Caller Fragment", getClass().getName());
            ((ActivityHost) activity).showDialogFragment(id, args);
        }
    }

    @SuppressWarnings("deprecation")
    public void removeDialog(int id) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.removeDialog(id);
        }
    }

    /** Shows (View.VISIBLE) or hides the host's logout button, as the activities do. */
    public void setViewState(int visibility) {
        if (getActivity() instanceof ActionBarHost) {
            ((ActionBarHost) getActivity()).setLogoutVisibility(visibility);
        }
    }

    /**
     * Sets the host's action bar up for the screen: menu type 0 is a page opened from another one
     * (such as a settings page) and gets the back arrow; the app's top screens get none.
     */
    public void setupMenu(int menuType) {
        if (getActivity() instanceof ActionBarHost) {
            ((ActionBarHost) getActivity()).setBackEnabled(menuType == 0);
        }
    }

    /** Opens the messages screen (the message icon of the accounts header). */
    public void startMessages() {
        startActivity(new Intent(getApplicationContext(), MessagesActivity.class));
    }
}

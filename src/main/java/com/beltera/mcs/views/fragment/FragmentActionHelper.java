package com.beltera.mcs.views.fragment;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.interfaces.AppUpdateListener;

import java.util.Map;

/**
 * Base of the card app's request-driven fragments: the fragment asks for its data
 * ({@link #requestData()}), builds its views from it ({@link #buildUserInterface()}), and, as the
 * listener of its controller, gets the answers of the card server.
 */
public abstract class FragmentActionHelper extends Fragment implements AppUpdateListener {

    /** The fragment's controller of the card server. */
    protected BaseController2 controller;

    /** Asks the card server (or the data store) for the fragment's data. */
    public abstract void requestData();

    /** Builds the fragment's views from its data. */
    public abstract void buildUserInterface();

    @Override
    public void onData(Map<String, Object> data) {
    }

    @Override
    public void onNetworkError(String info) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onUpdateProgress() {
    }

    @Override
    public void onUpdateComplete(String message) {
    }

    @Override
    public void onReady() {
    }

    /** The controller asks to close: the fragment's screen closes. */
    @Override
    public void onQuit() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void updateApplicationInfo() {
    }

    /** Orders dynamic link groups by their display order. */
    public static int compareGroups(com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup group1,
                                    com.beltera.mcs.views.dynamiclink.DynamicLinkPageGroup group2) {
        return Integer.compare(group1.getGroupOrder(), group2.getGroupOrder());
    }


    // ---- a lifecycle listener's click, as the shared click listeners call it ----

    public static void onListenerClick(FragmentActionHelper fragment, com.beltera.mcs.interfaces.SimpleListenerAdapter listener, android.view.View view) {
        listener.onStart();
    }

    public static void onListenerActionClick(FragmentActionHelper fragment, com.beltera.mcs.interfaces.SimpleListenerAdapter listener, android.view.View view) {
        listener.onPause();
    }

    public static void onListenerSecondaryClick(FragmentActionHelper fragment, com.beltera.mcs.interfaces.SimpleListenerAdapter listener, android.view.View view) {
        listener.onStop();
    }

    /** A data callback's click: the fragment asks for its data again and hands itself to the callback. */
    public static void handleAction(FragmentActionHelper fragment, com.beltera.mcs.interfaces.ObjectCallback callback, android.view.View view) {
        fragment.requestData();
        callback.onUpdated(fragment);
    }

    /** A screen started for a result came back: on success the fragment asks for its data again. */
    public static void handleActivityResult(FragmentActionHelper fragment, androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            fragment.requestData();
        }
    }
}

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

    /** The action of the error snack bar: the fragment asks for its data again. */
    public static void onErrorSnackBarAction(FragmentActionHelper fragment, android.view.View view) {
        fragment.requestData();
    }

    /** A button of the fragment's message: the callback hears which one (the second is the negative, the third the neutral one). */
    public static void onDialogCallbackClick(FragmentActionHelper fragment, com.beltera.mcs.interfaces.DialogCallback callback, android.view.View view) {
        int id = view.getId();
        if (id == com.beltera.mcs.R.id.button2 || id == android.R.id.button2) {
            callback.onNegative();
        } else if (id == com.beltera.mcs.R.id.button3 || id == android.R.id.button3) {
            callback.onNeutralClick();
        } else {
            callback.onPositive();
        }
    }

    /** The Google Pay wallet changed (a token was added or its state moved): the fragment asks for its data again. */
    public void onGooglePayDataChanged() {
        requestData();
    }

    /** A button of an in-app notification's dialog shown over the fragment: the card SDK handles it (as the screens do). */
    public static void handleDialogButtonClicked(FragmentActionHelper fragment,
                                                 com.beltera.mcs.utils.OnDotDialogUtils.DialogButtonType buttonType,
                                                 com.beltera.mcs.push.model.InAppNotificationData data) {
        try {
            com.beltera.mcs.sdk.CardAppSDK.handleDialogButtonClick(com.beltera.mcs.sdk.CardAppSDK.getInstance(), buttonType, data);
        } catch (com.beltera.mcs.sdk.exception.CardAppNotInitializedException e) {
            android.util.Log.i(fragment.getClass().getSimpleName(), e.toString());
        }
    }
}

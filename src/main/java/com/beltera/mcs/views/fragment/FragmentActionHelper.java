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
}

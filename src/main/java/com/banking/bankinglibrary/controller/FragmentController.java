package com.banking.bankinglibrary.controller;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Places the fragments of a one- or two-pane screen. The host names each fragment's tag and the
 * container it goes to. The first fragment is the screen's base; each later one goes on the back
 * stack under its tag, so that Back, or removing it, returns to what was shown before. The tags in
 * fragmentStack are kept across recreation through saveState and restoreState.
 */
public class FragmentController {

    /** What the screen tells the controller about its fragments. */
    public interface FragmentHost {

        /** The id of the container view the fragment goes to. */
        int getContainerId(Fragment fragment, String tag);

        /** The tag the fragment is kept under. */
        String getFragmentTag(Fragment fragment);
    }

    private static final String KEY_FRAGMENT_STACK = "FRAGMENT_STACK";

    private final FragmentHost host;
    private final FragmentManager fragmentManager;

    /** The tags of the fragments shown, the base first. */
    public final ArrayList<String> fragmentStack = new ArrayList<>();

    public FragmentController(FragmentHost host, FragmentManager fragmentManager) {
        this.host = host;
        this.fragmentManager = fragmentManager;
    }

    public Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Shows the fragment in the container the host names for it.
     */
    public void addFragment(Fragment fragment) {
        String tag = host.getFragmentTag(fragment);
        int containerId = host.getContainerId(fragment, tag);
        if (fragmentStack.isEmpty()) {
            fragmentManager.beginTransaction().add(containerId, fragment, tag).commitNowAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(containerId, fragment, tag).addToBackStack(tag)
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        fragmentStack.remove(tag);
        fragmentStack.add(tag);
    }

    /** Shows a fragment that was detached again; one that is not placed yet is added. */
    public void attachFragment(Fragment fragment) {
        if (fragment.isDetached()) {
            fragmentManager.beginTransaction().attach(fragment).commitNowAllowingStateLoss();
        } else if (!fragment.isAdded()) {
            addFragment(fragment);
        }
    }

    /**
     * Takes the fragment away. One that went on the back stack is popped with what was placed
     * above it, so the back stack stays in step with what is shown.
     */
    public void removeFragment(Fragment fragment) {
        String tag = fragment.getTag();
        if (tag != null && isOnBackStack(tag)) {
            fragmentManager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        fragmentStack.remove(tag);
        restoreFragments();
    }

    /**
     * After recreation the fragment manager has brought back the fragments itself; this drops the
     * tags of those that are gone, so fragmentStack lists what is shown.
     */
    public void restoreFragments() {
        List<String> gone = new ArrayList<>();
        for (String tag : fragmentStack) {
            if (fragmentManager.findFragmentByTag(tag) == null) {
                gone.add(tag);
            }
        }
        fragmentStack.removeAll(gone);
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putStringArrayList(KEY_FRAGMENT_STACK, new ArrayList<>(fragmentStack));
        return state;
    }

    public void restoreState(Bundle state) {
        fragmentStack.clear();
        if (state != null && state.getStringArrayList(KEY_FRAGMENT_STACK) != null) {
            fragmentStack.addAll(state.getStringArrayList(KEY_FRAGMENT_STACK));
        }
    }

    private boolean isOnBackStack(String tag) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }
}

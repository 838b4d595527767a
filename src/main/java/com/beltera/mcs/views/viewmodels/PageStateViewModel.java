/*
 * Keeps a RetryTimer and a loaded flag in a ViewModel, so both survive configuration changes of
 * the screen that owns them; clearing the ViewModel also clears the timer's listener.
 */
package com.beltera.mcs.views.viewmodels;

import androidx.lifecycle.ViewModel;

import com.beltera.mcs.utils.RetryTimer;

public class PageStateViewModel extends ViewModel {
    private final RetryTimer resources = new RetryTimer(null);
    /**
     * Starts false, and only setLoaded changes it.
     */
    private boolean loaded = false;

    public RetryTimer getResources() {
        return resources;
    }

    public void setLoaded(boolean b) {
        try {
            loaded = b;
        } catch (CardDetailViewModel$ParseException ex) {
            ;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void onCleared() {
        try {
            super.onCleared();
            resources.clearListener();
        } catch (CardDetailViewModel$ParseException ex) {
            ;
        }
    }
}

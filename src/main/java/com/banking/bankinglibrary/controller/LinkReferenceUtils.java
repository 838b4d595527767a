package com.banking.bankinglibrary.controller;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects an {@link InjectableActivity} as soon as it has a context, before its onCreate runs.
 */
public final class LinkReferenceUtils implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public LinkReferenceUtils(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The context is ignored; repeat calls are no-ops because inject checks its flag.
        activity.inject();
    }
}

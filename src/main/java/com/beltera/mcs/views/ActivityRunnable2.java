/*
 * Defers one refresh call on a FragmentActivity until run() is called. Mode selects which activity
 * class and method receive it.
 */
package com.beltera.mcs.views;

import androidx.fragment.app.FragmentActivity;

/**
 * Runnable that calls a refresh method of the host activity chosen by mode:
 * CardDetailActivity (0), InstantAccessBaseActivity (1) or MessagesActivity (other).
 */
public final class ActivityRunnable2 implements Runnable {

    public final int mode;
    public final FragmentActivity activity;

    public ActivityRunnable2(int mode, FragmentActivity activity) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Modes 0 and 1 pass the activity to static helpers. The activity must be an instance of
        // the matching class, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                com.beltera.mcs.views.CardDetailActivity.refreshCardDetail((com.beltera.mcs.views.CardDetailActivity) activity);
                break;
            case 1:
                com.beltera.mcs.views.InstantAccessBaseActivity.refreshInstantAccess((com.beltera.mcs.views.InstantAccessBaseActivity) activity);
                break;
            // Every mode other than 0 and 1 calls refreshMessages directly on the activity, so an
            // activity that is not a MessagesActivity fails the cast here too.
            default:
                ((com.beltera.mcs.views.MessagesActivity) activity).refreshMessages();
                break;
        }
    }
}

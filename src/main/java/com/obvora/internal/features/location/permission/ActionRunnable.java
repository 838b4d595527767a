package com.obvora.internal.features.location.permission;

import android.view.ViewGroup;

import com.obvora.internal.view.PulsateOnSingleClickListener;


public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last here but decides how first, second and third are cast in run(). A mismatched
     * object fails with ClassCastException only when the runnable runs. Kind 0 is the only kind
     * left: the other one was the HTTP library's own callback step, which its public API does.
     */
    public ActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                PulsateBigInAppLocation.inflateBackgroundPopup((PulsateBigInAppLocation) first, (ViewGroup) second, (PulsateOnSingleClickListener) third);
                return;
        }
    }
}

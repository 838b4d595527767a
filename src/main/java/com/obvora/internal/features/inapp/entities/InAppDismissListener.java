/*
 * PopupWindow dismiss handler shared by two popups: kind decides whether dismissal goes to
 * PulsateBigInApp.onPopupDismissed or to PulsateBigInAppLocation.invokeListenerClick, and the
 * untyped target is cast to match.
 */
package com.obvora.internal.features.inapp.entities;

import android.widget.PopupWindow;

import com.obvora.internal.features.location.permission.PulsateBigInAppLocation;
import com.obvora.internal.view.PulsateOnSingleClickListener;

public final class InAppDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;

    /**
     * The target comes before kind here; a target that does not match its kind throws
     * ClassCastException only when the popup is dismissed.
     */
    public InAppDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PulsateBigInApp.onPopupDismissed((PulsateBigInApp) target);
                return;
            default:
                PulsateBigInAppLocation.invokeListenerClick((PulsateOnSingleClickListener) target);
                return;
        }
    }
}

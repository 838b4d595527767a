/*
 * Play services task-completion listener that dispatches on the kind fixed at construction. Kind 0
 * casts the owner to DualBooleanListener for GooglePayWalletHelper.onWalletTaskComplete. Any other
 * kind casts it to InAppPushProvisioningActivity for dispatchActiveWalletIdResult.
 */
package com.beltera.mcs.utils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.beltera.mcs.interfaces.DualBooleanListener;
import com.beltera.mcs.views.InAppPushProvisioningActivity;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int kind;
    /**
     * Typed as Object so both kinds share one class; because the cast happens at completion, a
     * wrong owner fails only then.
     */
    public final Object owner;

    public TaskCompleteListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                GooglePayWalletHelper.onWalletTaskComplete((DualBooleanListener) this.owner, task);
                return;
            default:
                InAppPushProvisioningActivity.dispatchActiveWalletIdResult((InAppPushProvisioningActivity) this.owner, task);
                return;
        }
    }
}

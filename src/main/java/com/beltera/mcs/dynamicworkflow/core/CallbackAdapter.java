/*
 * Implements several unrelated callback interfaces and forwards each one to a static handler,
 * passing the stored target and argument cast to the types that handler expects. Only run() reads
 * kind, to choose between two storage calls. The other callbacks ignore it and always use the same
 * casts. So an instance works only through the interface its constructor values were chosen for;
 * any other callback fails with ClassCastException when it fires.
 */
package com.beltera.mcs.dynamicworkflow.core;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import callbacks.BeaconValidityCallback;
import callbacks.LoginIntentFactory;

import com.beltera.mcs.dynamicworkflow.views.fragment.DynamicPopupDialogFragment;
import com.beltera.mcs.interfaces.WalletTokensCallback;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.sdk.CardAppResult;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.CardAppUserConfiguration;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.views.CardDetailBaseActivity;
import com.beltera.mcs.views.dynamiclink.DynamicLinkListener;
import com.obvora.internal.data.room.beacon.PulsateBeaconRepo;
import com.obvora.internal.data.room.inbox.PulsateInboxRepo;
import com.obvora.internal.data.room.settings.PulsateSettingsRepo;
import com.obvora.internal.data.room.settings.models.PulsateBlacklistDBO;
import com.obvora.internal.features.feed.feed.data.room.models.PulsateMessagesDBO;

import tasks.TaskRunnable;

import java.util.List;

public final class CallbackAdapter implements DynamicPopupDialogFragment.PopupCallback, CardAppSDK.Callback, CardAppSDK.OnCardAppSessionCreationCallback, WalletTokensCallback, DynamicLinkListener, LoginIntentFactory, TaskRunnable {
    /**
     * Read only by run(): 6 stores inbox messages, and any other value, for example 5, stores a
     * blacklist.
     */
    public final int kind;
    public final Object target;
    /**
     * Extra context captured at construction. Each handler receives it after target and before the
     * callback's own values.
     */
    public final Object argument;

    public CallbackAdapter(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onPopupAction() {
        // Uses the navigator in target to finish the activity held in argument.
        WorkflowNavigator.finishActivity((WorkflowNavigator) this.target, (FragmentActivity) this.argument);
    }

    @Override
    public final void onLinkResolved(String link, List list, boolean flag) {
        // The link string captured at construction comes before the resolved link, list and flag,
        // so the activity can match the result to its request.
        CardDetailBaseActivity.handleLinksLoaded((CardDetailBaseActivity) this.target, (String) this.argument, link, list, flag);
    }

    @Override
    public final void onTokensLoaded(boolean success, Exception error, List list) {
        LandingScreenActivity.handleTokensLoaded((LandingScreenActivity) this.target, (List) this.argument, success, error, list);
    }

    @Override
    public final void create(BeaconValidityCallback beaconValidityCallback) {
        // Passes the stored string together with the caller's callback. The validity answer comes
        // back through that callback, because this method returns nothing.
        PulsateBeaconRepo.checkBeaconValidity((PulsateBeaconRepo) this.target, (String) this.argument, beaconValidityCallback);
    }

    @Override
    public final void onResult(Object result) {
        // The interface hands over a plain Object, so the result is cast to CardAppResult here and
        // must be one.
        CardAppSDK.handleResult((CardAppSDK) this.target, (Context) this.argument, (CardAppResult) result);
    }

    @Override
    public final void onSessionCreated(CardAppUserConfiguration cardAppUserConfiguration) {
        CardAppSDK.handleSessionCreated((CardAppSDK) this.target, (InAppNotificationData) this.argument, cardAppUserConfiguration);
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Locals are read once before the switch. Only case 6 is distinguished, so every other
        // kind goes to the blacklist branch.
        switch (kind) {
            case 6:
                PulsateInboxRepo.storeMessages((PulsateInboxRepo) target, (PulsateMessagesDBO) argument);
                return;
            default:
                PulsateSettingsRepo.storeBlacklist((PulsateSettingsRepo) target, (PulsateBlacklistDBO) argument);
                return;
        }
    }
}

/*
 * Lets one class stand in for many listener interfaces by routing each callback to a static
 * handler on a single target object. Each callback method casts target to the one type it serves
 * and forwards its arguments. An adapter must therefore be built with a target that matches the
 * interface it is registered under, or the cast throws ClassCastException. The kind value is read
 * only by run, where it chooses between the geofence and log tasks; every other callback ignores
 * it.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.banking.bankinglibrary.activities.fragment.dialogFragments.TinChoiceBottomSheetDialogFragment;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccountsDataContainer;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.material.search.SearchBar;
import com.beltera.mcs.dynamicworkflow.common.constant.LinkType;
import com.beltera.mcs.dynamicworkflow.views.widgets.listener.LinkListener;
import com.beltera.mcs.interfaces.TouchListener;
import com.beltera.mcs.push.PushNotificationDialogButtonListener;
import com.beltera.mcs.push.model.InAppNotificationData;
import com.beltera.mcs.spendinsights.view.LandingScreenActivity;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.BaseActivity;
import com.beltera.mcs.views.TransactionActivity;
import com.beltera.mcs.views.cardonfile.COFMerchantActivity;
import com.beltera.mcs.views.cards.UnmanagedCardsInfoActivity;
import com.beltera.mcs.views.carousel.TileClickListener;
import com.beltera.mcs.views.carousel.tiles.CarouselTiles;
import com.beltera.mcs.views.dynamiclink.DynamicLink;
import com.beltera.mcs.views.dynamiclink.uicomponent.DynamicLinkListener;
import com.beltera.mcs.views.fragment.FragmentActionHelper;
import com.beltera.mcs.views.transaction.controller.MapController;
import com.beltera.mcs.views.travelplan.workflow.UpdateContactInfoWorkFlowActivity;
import com.obvora.internal.data.room.geofence.PulsateGeofenceRepo;
import com.obvora.internal.data.room.logs.PulsateLogsRepo;

import java.util.List;

import accessibility.TouchExplorationListener;
import events.AppSession;
import tasks.TaskRunnable;

// One callback object bound to a target; kind picks the action where one interface serves several targets.
public final class BoundCallbackAdapter implements
        TinChoiceBottomSheetDialogFragment.TinChoiceListener,
        ActivityResultCallback,
        TouchExplorationListener,
        TileClickListener,
        TouchListener,
        DynamicLinkListener,
        COFMerchantActivity.MerchantSelectionListener,
        LandingPageDecider.LandingPageListener,
        PushNotificationDialogButtonListener,
        StreetViewPanorama.OnStreetViewPanoramaChangeListener,
        LinkListener,
        TaskRunnable {

    /**
     * Object the callbacks act on; its runtime type must match the callback the adapter is
     * registered for, since no method checks it before casting.
     */
    public final Object target;

    /**
     * Fixed at construction and consulted only in run.
     */
    public final int kind;

    public BoundCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The forwarding methods below pass target along with their arguments and leave all work to
     * the named static handler.
     */
    @Override
    public void onMerchantSelected(int position) {
        COFMerchantActivity.handleMerchantSelected((COFMerchantActivity) target, position);
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        TransactionActivity.handleTouch((TransactionActivity) target, view, event);
    }

    @Override
    public void onLinkClick(View view, LinkType linkType, Bundle handlerData) {
        UpdateContactInfoWorkFlowActivity.continueWorkflowFrom((UpdateContactInfoWorkFlowActivity) target, view, linkType, handlerData);
    }

    @Override
    public void onTileClick(View view, CarouselTiles carouselTile, int position) {
        LandingScreenActivity.handleTileClick((LandingScreenActivity) target, view, carouselTile, position);
    }

    @Override
    public void onNextPage(LandingPageDecider.NextPage nextPage, boolean inAppReview) {
        UnmanagedCardsInfoActivity.navigateToNextPage((UnmanagedCardsInfoActivity) target, nextPage, inAppReview);
    }

    @Override
    public void onLinkClicked(DynamicLink tappedLink, Object additionalData) {
        BaseActivity.forwardLinkAction((BaseActivity) target, tappedLink, additionalData);
    }

    @Override
    public void onTinSelected(TINAccount tinAccount) {
        // Stores the chosen TIN account for push notifications in the session. It then redraws the
        // fragment's TIN row only when TIN accounts are enabled and the container is non-null.
        PushNotificationSettingsFragment fragment = (PushNotificationSettingsFragment) target;
        PushNotificationSettingsFragment.NotificationHandler notificationHandler = PushNotificationSettingsFragment.handler;
        AppSession.getInstance().tinAccountsDataContainer.setSelectedTINAccountForPushNotification(tinAccount);
        AppSession session = AppSession.getInstance();
        if (session.tinAccountsEnabled) {
            TINAccountsDataContainer container = session.tinAccountsDataContainer;
            if (container != null) {
                // The row shows the indexed selection read back from the container, not the
                // tinAccount argument itself.
                fragment.tinLayout.setTinAccount(container.getSelectedTINAccountForPushNotificationIndexed());
            }
        }
    }

    @Override
    public void onDialogButtonClicked(OnDotDialogUtils.DialogButtonType dialogButtonType, InAppNotificationData inAppNotificationData) {
        FragmentActionHelper.handleDialogButtonClicked((FragmentActionHelper) target, dialogButtonType, inAppNotificationData);
    }

    @Override
    public void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation) {
        MapController.handlePanoramaChange((MapController) target, streetViewPanoramaLocation);
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        // The search bar can take focus in touch mode only while touch exploration is on, and
        // loses that ability when exploration turns off.
        View searchBar = (SearchBar) target;
        searchBar.setFocusableInTouchMode(enabled);
    }

    @Override
    public void onActivityResult(Object input) {
        // The input must be an ActivityResult; a mismatched input throws on the cast. (The other
        // kind was the network inspector library's own save-to-file step, which it does itself.)
        ActivityResultHelper.dispatchResultTo((ActivityResultHelper) target, (ActivityResult) input);
    }

    @Override
    public void run() {
        // Kind 12 runs the geofence task with target as a List; any other kind casts target to the
        // logs repo and runs its task.
        switch (kind) {
            case 12 -> PulsateGeofenceRepo.runGeofenceTask((List) target);
            default -> PulsateLogsRepo.runLogsTask((PulsateLogsRepo) target);
        }
    }
}

package com.beltera.mcs.views.clicktocall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.model.clicktocall.ClickToCallModel;

import java.util.List;

/**
 * Runs the click-to-call flow: for the card features that the bank serves by phone (activating a
 * card, reporting it lost, setting its PIN, the primary and secondary help lines), it finds the
 * card's phone option, shows the information screen before the call and dials the number once the
 * user confirms and the phone permission is granted. A flow started before the user signed in stays
 * pending until it is ended.
 */
public class ClickToCallManager {

    /** The card features that can be served by a phone call. */
    public enum FEATURE_TYPE {
        PRIMARY, SECONDARY, ACTIVATE_CARD, REPORT_LOST, SET_PIN
    }

    /** The screen that starts a call: it asks for the phone permission and retries a failed request. */
    public interface ClickToCallListener {
        void requestCallPermission();

        void onRetryRequested();
    }

    /** A screen that starts calls from the card home. */
    public interface Callback extends ClickToCallListener {
    }

    private static ClickToCallManager instance;

    private FEATURE_TYPE pendingFeature;
    private ClickToCallModel.ClickToCallItem pendingOption;
    private ClickToCallListener listener;
    private Activity activity;
    private ClickToCallDialer dialer;

    public static synchronized ClickToCallManager getInstance() {
        if (instance == null) {
            instance = new ClickToCallManager();
        }
        return instance;
    }

    /** Whether the app offers click-to-call at all. */
    public boolean isEnabled(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.app_clicktocall_enabled);
    }

    /** Whether a click-to-call flow was started and not ended yet. */
    public boolean isPending(Context context) {
        return isEnabled(context) && pendingFeature != null;
    }

    public boolean isCallPending(Context context) {
        return isPending(context);
    }

    /** Whether the feature is served by a phone call (instead of the app's own screens). */
    public boolean isClickToCallEnabled(Context context, FEATURE_TYPE feature) {
        if (!isEnabled(context)) {
            return false;
        }
        switch (feature) {
            case ACTIVATE_CARD:
                return context.getResources().getBoolean(R.bool.app_clicktocall_activate_card_enabled);
            case REPORT_LOST:
                return context.getResources().getBoolean(R.bool.app_clicktocall_report_lost_enabled);
            case SET_PIN:
                return context.getResources().getBoolean(R.bool.app_clicktocall_set_pin_enabled);
            default:
                return true;
        }
    }

    public boolean isFeatureEnabled(Context context, FEATURE_TYPE feature) {
        return isClickToCallEnabled(context, feature);
    }

    /** Whether the feature can be called now: it is enabled and, when a card's model is given, the card has its option. */
    public boolean isFeatureAvailable(Context context, ClickToCallModel model, FEATURE_TYPE feature) {
        return isClickToCallEnabled(context, feature) && (model == null || findOption(model, feature) != null);
    }

    /** The card's phone option for the feature (matched by its function code), or null. */
    public ClickToCallModel.ClickToCallItem findOption(ClickToCallModel model, FEATURE_TYPE feature) {
        if (model == null || model.getClickToCallItemList() == null || feature == null) {
            return null;
        }
        for (ClickToCallModel.ClickToCallItem item : model.getClickToCallItemList()) {
            if (item != null && feature.name().equalsIgnoreCase(item.getCode())) {
                return item;
            }
        }
        return null;
    }

    public ClickToCallModel.ClickToCallItem getFeatureModel(ClickToCallModel model, FEATURE_TYPE feature) {
        return findOption(model, feature);
    }

    /** The click-to-call model of the card, or null. */
    public ClickToCallModel findModel(String cardId, List<ClickToCallModel> models) {
        if (cardId == null || models == null) {
            return null;
        }
        for (ClickToCallModel model : models) {
            if (model != null && cardId.equals(model.getCardReferenceId())) {
                return model;
            }
        }
        return null;
    }

    /**
     * Starts the flow for the feature: the information screen shows what the call is for; the card's
     * number for the feature is kept to be dialled.
     */
    public void startCall(Activity activity, FEATURE_TYPE feature, boolean cardOn, ClickToCallModel model,
                          ClickToCallListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.pendingFeature = feature;
        this.pendingOption = findOption(model, feature);
        this.dialer = new ClickToCallDialer(activity, pendingOption == null ? null : pendingOption.getNumber(), listener);
        Intent intent = new Intent(activity, ClickToCallInfoActivity.class);
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(59 * 35, ""), model == null ? null : model.getCardReferenceId());
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1 * 451, ""), feature.toString());
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(45 + 7, ""), cardOn);
        activity.startActivity(intent);
    }

    /** The request before the call went through: the user is asked to confirm the call. */
    public void onRequestSucceeded() {
        if (dialer != null && activity != null && pendingOption != null) {
            dialer.showConfirmDialog(pendingOption.getDisplayName(), pendingOption.getNumber(), null);
        }
    }

    /** The request before the call failed: the screen may try again. */
    public void onRequestFailed() {
        if (listener != null) {
            listener.onRetryRequested();
        }
    }

    public void onCallPermissionGranted() {
        if (dialer != null) {
            dialer.placeCall();
        }
        endFlow();
    }

    public void onPermissionGranted() {
        onCallPermissionGranted();
    }

    /** The user declined the phone permission once: the reason for it is shown. */
    public void onCallPermissionRationale() {
        showPermissionMessage();
    }

    public void onPermissionDenied() {
        onCallPermissionRationale();
    }

    /** The user declined the phone permission for good: the flow ends. */
    public void onCallPermissionDenied() {
        showPermissionMessage();
        endFlow();
    }

    public void onPermissionPermanentlyDenied() {
        onCallPermissionDenied();
    }

    private void showPermissionMessage() {
        if (activity != null) {
            Toast.makeText(activity, R.string.click_to_call_permission_needed, Toast.LENGTH_LONG).show();
        }
    }

    /** Ends the flow: nothing is pending any more. */
    public void endFlow() {
        pendingFeature = null;
        pendingOption = null;
        listener = null;
        activity = null;
        dialer = null;
    }
}

/*
 * Routes user actions to ApiClient calls and interprets the responses that come back through the
 * WorkflowCallback methods. dispatchAction picks one client call by comparing the action, ignoring
 * case, against decoded names, and counts each dispatch in requestTracker. onResponse tells
 * response types apart with a presence check on one key plus a match of another field against a
 * decoded value. Its first branch walks a list of entries, persists server settings to
 * SharedPreferences, handles a force-upgrade flag, clears feature-gated stored data and starts
 * asset synchronisation. The later branches mostly forward the map to updateListener. The start
 * methods build a DynamicWorkflowConfig and start WorkflowEngine with this controller as its
 * callback.
 */
package com.beltera.mcs.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.r0_2;
import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.api.ApiClient;
import com.beltera.mcs.api.ResponseForwarder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.assets.AssetSyncHelper;
import com.beltera.mcs.assets.CardDataProvider;
import com.beltera.mcs.constants.McsSessionController;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.constants.ViewConstants;
import com.beltera.mcs.database.PasscodeProvider;
import com.beltera.mcs.dynamicworkflow.core.WorkflowCallback;
import com.beltera.mcs.dynamicworkflow.core.WorkflowEngine;
import com.beltera.mcs.dynamicworkflow.core.model.DynamicWorkflowConfig;
import com.beltera.mcs.dynamicworkflow.data.model.McsApiResponse;
import com.beltera.mcs.dynamicworkflow.views.models.StateModel;
import com.beltera.mcs.interfaces.AppUpdateListener;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.DeploymentConfigHolder;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.views.ForgotPassStatusActivity;
import com.beltera.mcs.views.ForgotUsernameStatusActivity;
import com.beltera.mcs.views.ResetPassStatusActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fields activity, apiClient, requestTracker, updateListener and appLogger used below are not
 * declared here and come from BaseController2.
 */
public class McsResponseController extends BaseController2 implements WorkflowCallback {

    /**
     * Hands the activity, the listener and a decoded name to the superclass.
     */
    public McsResponseController(Activity activity, AppUpdateListener listener) {
        super(activity, listener, XorStringDecoder.decryptString("", 2419));
    }

    /**
     * The tests form one else-if chain, so at most one client call runs per action. Some branches
     * tag the request with getRequestTag() and others with a fixed decoded tag. An action that
     * matches nothing still reaches the tracker call at the end.
     */
    @Override
    public void dispatchAction(String action, Map<String, Object> params) {
        if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 64))) {
            apiClient.sendFromActivity(getRequestTag(), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 71))) {
            // This branch ignores params and passes null to the client instead.
            apiClient.sendContextEvent(XorStringDecoder.decryptString("", 1221), activity, this, null);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 44))) {
            apiClient.sendContextEvent2(XorStringDecoder.decryptString("", 157), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 29))) {
            apiClient.reportPauseEvent(XorStringDecoder.decryptString("", 3), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 6))) {
            apiClient.reportResumeEvent(XorStringDecoder.decryptString("", 135), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 92))) {
            apiClient.sendHeartbeat(getRequestTag(), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 6))) {
            apiClient.dispatchSecond(getRequestTag(), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 166))) {
            apiClient.sendMessageDetailed(getRequestTag(), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 5))) {
            apiClient.sendRequest3(XorStringDecoder.decryptString("", 34), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 133))) {
            apiClient.submitWithContextLabel(XorStringDecoder.decryptString("", 94), activity, this, params);
        } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 6))) {
            apiClient.sendContextError(XorStringDecoder.decryptString("", 6), activity, this, params);
        }
        // Runs after whichever branch was taken, or none, so every dispatch records one unit.
        requestTracker.record((short) 1);
    }

    /**
     * Starts a reset-password workflow only when the engine is not already enabled; otherwise the
     * call does nothing and extras are dropped. The extras are passed to onResponse of the object
     * returned by WorkflowEngine.start rather than to launch, as the forgot-password and
     * forgot-username flows do.
     */
    public void startResetPassword(String tenantId, Map<String, Object> extras){
        if(!WorkflowEngine.isEnabled()) {
            DynamicWorkflowConfig config = DynamicWorkflowConfig.builder(this.activity)
                    .withTenantId(tenantId)
                    .withOrganizationId(XorStringDecoder.decryptString("", 166))
                    .withEnvironment(this.activity.getString(R.string.app_default_group_id))
                    .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                    .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                    .withPageClass(ResetPassStatusActivity.class)
                    .withEntryPage(null)
                    .build();

            // The cast requires the controller's activity to be a FragmentActivity; any other
            // activity makes this throw ClassCastException.
            WorkflowEngine.start(
                            this.activity.getApplication(),
                            (FragmentActivity) this.activity,
                            config,
                            new ResponseForwarder(activity, ApiClient.getInstance()),
                            new CardDataProvider(this.activity, AssetStore.getInstance()),
                            this)
                    .onResponse(extras);
        }
    }

    /**
     * Reads a decoded key from the status map and parses its string form as an int. A missing
     * value (NullPointerException), non-numeric text or a bad cast is logged and gives -1, which
     * callers treat as non-zero. For example, "0" or Integer 0 give 0, while "abc" or a Double
     * 12.0 give -1.
     */
    private int parseStatusCode(Map<String, Object> data) {
        try {
            return Integer.parseInt(data.get(XorStringDecoder.decryptString("", 1365)).toString());
        } catch (ClassCastException | NumberFormatException | NullPointerException e) {
            appLogger.logInfo(XorStringDecoder.decryptString("", 84), XorStringDecoder.decryptString("", 39) + e.getMessage());
            return -1;
        }
    }

    /**
     * Forwards the model only while the engine is enabled; otherwise it is dropped. attach is
     * given the current activity and this callback before dispatch.
     */
    public void dispatchState(StateModel model) {
        if(WorkflowEngine.isEnabled()) {
            WorkflowEngine.attach((FragmentActivity)this.activity, this)
                    .dispatch(model);
        }
    }

    /**
     * Status reports from the workflow are ignored by this controller.
     */
    @Override
    public void onStatus(String state) {

    }

    /**
     * State transitions are likewise ignored.
     */
    @Override
    public void progressedToNextState(String state) {

    }

    /**
     * Unlike startResetPassword, this always starts a workflow. An enabled engine is reset first,
     * so any running flow is discarded. The one-entry extras map travels inside the config, and
     * the started workflow is launched with a null argument.
     */
    public void startForgotPassword() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(XorStringDecoder.decryptString("", 1071), XorStringDecoder.decryptString("", 42));
        if(WorkflowEngine.isEnabled()) {
            WorkflowEngine.reset();
        }
        DynamicWorkflowConfig config = DynamicWorkflowConfig.builder(this.activity)
                .withTenantId(XorStringDecoder.decryptString("", 649))
                .withOrganizationId(XorStringDecoder.decryptString("", 153))
                .withEnvironment(this.activity.getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                .withPageClass(ForgotPassStatusActivity.class)
                .withEntryPage(null)
                .withExtras(map)
                .build();

        WorkflowEngine.start(
                        this.activity.getApplication(),
                        (FragmentActivity) this.activity,
                        config,
                        new ResponseForwarder(this.activity, ApiClient.getInstance()),
                        new CardDataProvider(this.activity, AssetStore.getInstance()),
                        this)
                .launch(null);
    }

    /**
     * Follows startForgotPassword with its own tenant, organisation, status page and one-entry
     * extras. Here the reset comes before the map is built, which does not change the result.
     */
    public void startForgotUsername() {
        if(WorkflowEngine.isEnabled()) {
            WorkflowEngine.reset();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(XorStringDecoder.decryptString("", 38), XorStringDecoder.decryptString("", 34));
        DynamicWorkflowConfig config = DynamicWorkflowConfig.builder(this.activity)
                .withTenantId(XorStringDecoder.decryptString("", 2401))
                .withOrganizationId(XorStringDecoder.decryptString("", 163))
                .withEnvironment(this.activity.getString(R.string.app_default_group_id))
                .appToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getAppToken())
                .fiToken(DeploymentConfigHolder.getInstance().getDeploymentConfiguration().getFiToken())
                .withPageClass(ForgotUsernameStatusActivity.class)
                .withExtras(map)
                .withEntryPage(null)
                .build();

        WorkflowEngine.start(
                        this.activity.getApplication(),
                        (FragmentActivity) this.activity,
                        config,
                        new ResponseForwarder(this.activity, ApiClient.getInstance()),
                        new CardDataProvider(this.activity, AssetStore.getInstance()),
                        this)
                .launch(null);
    }

    /**
     * Only notifies the listener; the error response itself is not inspected or passed on. A
     * LoginViewController.ArrayOutOfBoundsException thrown by the listener is swallowed, so it
     * does not reach the caller.
     */
    @Override
    public void onError(McsApiResponse<?> error) {
        try {
            updateListener.onError();
        } catch (LoginViewController.ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Each branch needs one key to be present and another field to equal a decoded value, ignoring
     * case. The String casts throw ClassCastException if that field is not a string, and a null
     * data map throws NullPointerException. The first branch returns, and the rest form one
     * else-if chain, so only the first match runs. A map matching no branch is dropped without
     * notifying the listener.
     */
    @Override
    public void onResponse(Map<String, Object> data) {
        // configKey is decoded once and reused for both the containsKey test and the lookup; the
        // other keys are decoded at each use.
        String configKey = XorStringDecoder.decryptString("", 6);
        if (data.get(XorStringDecoder.decryptString("", 9)) != null
                && XorStringDecoder.decryptString("", 88)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 1007)))) {
            boolean forceUpgrade = false;
            // The entry list is cast to a raw ArrayList, so a missing list makes iterator() throw
            // NullPointerException, and each non-null item must be a HashMap. Assignments in later
            // entries overwrite those from earlier ones, so the last entry carrying a key wins for
            // assetList, forceUpgrade and preferenceValues.
            Iterator iterator = ((ArrayList) data.get(XorStringDecoder.decryptString("", 4))).iterator();
            ArrayList preferenceValues = null;
            ArrayList assetList = null;
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Null entries are skipped rather than failing the cast below.
                if (item == null) {
                    continue;
                }
                HashMap entry = (HashMap) item;
                if (entry.containsKey(XorStringDecoder.decryptString("", 6))) {
                    assetList = (ArrayList) entry.get(XorStringDecoder.decryptString("", 6));
                }
                if (entry.containsKey(XorStringDecoder.decryptString("", 166))) {
                    // Unboxing throws NullPointerException if the value read here is null.
                    forceUpgrade = (Boolean) entry.get(XorStringDecoder.decryptString("", 5));
                }
                if (entry.containsKey(configKey)) {
                    // Persist the configuration values sent by the server
                    HashMap config = (HashMap) entry.get(configKey);
                    // Mode 0 is Context.MODE_PRIVATE, so the preference file is readable only by
                    // this app.
                    SharedPreferences prefs = activity.getSharedPreferences(XorStringDecoder.decryptString("", 4), 0);

                    // This and the next four string settings are written even when absent. Their
                    // default is stored instead: empty for the first two and a decoded fallback
                    // for the others. A setting missing from this response therefore overwrites
                    // what an earlier response stored.
                    String value = "";
                    if (config.get(XorStringDecoder.decryptString("", 56)) != null) {
                        value = r0_2.a("", -14, config);
                    }
                    // This first write uses commit(), which blocks until saved; the writes after
                    // it use apply(), which saves asynchronously.
                    prefs.edit().putString(XorStringDecoder.decryptString("", 28), value).commit();

                    value = "";
                    if (config.get(XorStringDecoder.decryptString("", 5)) != null) {
                        value = r0_2.a("", 259, config);
                    }
                    prefs.edit().putString(XorStringDecoder.decryptString("", 1159), value).apply();

                    value = XorStringDecoder.decryptString("", 30);
                    if (config.get(XorStringDecoder.decryptString("", -112)) != null) {
                        value = r0_2.a("", -61, config);
                    }
                    prefs.edit().putString(XorStringDecoder.decryptString("", 102), value).apply();

                    value = XorStringDecoder.decryptString("", 60);
                    if (config.get(XorStringDecoder.decryptString("", 3)) != null) {
                        value = r0_2.a("", 5, config);
                    }
                    prefs.edit().putString(XorStringDecoder.decryptString("", 5), value).apply();

                    value = XorStringDecoder.decryptString("", 6);
                    if (config.get(XorStringDecoder.decryptString("", 779)) != null) {
                        value = r0_2.a("", 105, config);
                    }
                    prefs.edit().putString(XorStringDecoder.decryptString("", 155), value).apply();

                    // The flag defaults to false and is parsed with Boolean.parseBoolean, so any
                    // text other than "true" (ignoring case) stores false, and an absent key also
                    // stores false.
                    boolean flag = false;
                    if (config.get(XorStringDecoder.decryptString("", 4)) != null) {
                        flag = Boolean.parseBoolean(config.get(XorStringDecoder.decryptString("", -15)).toString());
                    }
                    prefs.edit().putBoolean(XorStringDecoder.decryptString("", 4), flag).apply();

                    // From here on, most settings are written only when present. When absent, the
                    // value stored by an earlier response is kept. The shared value variable is
                    // reused for each.
                    if (config.get(XorStringDecoder.decryptString("", 60)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 6)).toString();
                        prefs.edit().putString(XorStringDecoder.decryptString("", -21), value).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 18)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 37)).toString();
                        prefs.edit().putString(XorStringDecoder.decryptString("", 96), value).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 132)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 154)).toString();
                        prefs.edit().putString(XorStringDecoder.decryptString("", 79), value).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 95)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 19)).toString();
                        prefs.edit().putString(XorStringDecoder.decryptString("", -8), value).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 20)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 6)).toString();
                        prefs.edit().putString(XorStringDecoder.decryptString("", 105), value).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 6)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 3)).toString();
                        prefs.edit().putString(XorStringDecoder.decryptString("", -10), value).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 47)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 2655)).toString();
                        prefs.edit().putBoolean(XorStringDecoder.decryptString("", 42), Boolean.parseBoolean(value)).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 6)) != null) {
                        value = config.get(XorStringDecoder.decryptString("", 275)).toString();
                        prefs.edit().putBoolean(XorStringDecoder.decryptString("", 156), Boolean.parseBoolean(value)).apply();
                    }

                    if (config.get(XorStringDecoder.decryptString("", 893)) != null) {
                        // The value must be an Integer or the cast throws. Positive values above
                        // 600 have 600 subtracted, then are multiplied by 1000. For example, 700
                        // becomes 100 and then 100000, 601 becomes 1000, and 300 becomes 300000.
                        // Zero or negative values are not stored, keeping the old setting. A
                        // product past Integer.MAX_VALUE wraps, and a negative result is likewise
                        // not stored.
                        int interval = (Integer) config.get(XorStringDecoder.decryptString("", 19));
                        if (interval > 0) {
                            if (interval > 600) {
                                interval = interval - 600;
                            }
                            interval = interval * 1000;
                        }
                        if (interval > 0) {
                            prefs.edit().putInt(XorStringDecoder.decryptString("", 1071), interval).apply();
                        }
                    }

                    // These three values go to static ViewConstants setters rather than to the
                    // preference file.
                    if (config.get(XorStringDecoder.decryptString("", 6)) != null) {
                        ViewConstants.setConfigValue(config.get(XorStringDecoder.decryptString("", -90)).toString());
                    }

                    if (config.get(XorStringDecoder.decryptString("", 143)) != null) {
                        ViewConstants.setConfigLabel(config.get(XorStringDecoder.decryptString("", 121)).toString());
                    }

                    if (config.get(XorStringDecoder.decryptString("", 99)) != null) {
                        ViewConstants.setConfigText(config.get(XorStringDecoder.decryptString("", 161)).toString());
                    }

                    // Written on every config entry, empty when the key is missing.
                    String startDateStr = config.get(XorStringDecoder.decryptString("", 54)) != null
                            ? r0_2.a("", 35, config) : "";
                    prefs.edit().putString(XorStringDecoder.decryptString("", 28), startDateStr).apply();

                    // The primary and secondary settings use the enum's name both as the config
                    // key and as the preference key. They are stored only when present and
                    // non-null.
                    OndotConstants.PrefName primary = OndotConstants.PrefName.PRIMARY_SETTING;
                    if (config.containsKey(primary.getName()) && config.get(primary.getName()) != null) {
                        prefs.edit().putString(primary.getName(), config.get(primary.getName()).toString()).apply();
                    }

                    OndotConstants.PrefName secondary = OndotConstants.PrefName.SECONDARY_SETTING;
                    if (config.containsKey(secondary.getName()) && config.get(secondary.getName()) != null) {
                        prefs.edit().putString(secondary.getName(), config.get(secondary.getName()).toString()).apply();
                    }

                    if (config.containsKey(XorStringDecoder.decryptString("", 3))
                            && config.get(XorStringDecoder.decryptString("", 783)) != null) {
                        prefs.edit().putString(XorStringDecoder.decryptString("", 52),
                                config.get(XorStringDecoder.decryptString("", 65)).toString()).apply();
                    }

                    // When this setting is missing or null, the string "29" is stored under
                    // another decoded key instead.
                    if (config.containsKey(XorStringDecoder.decryptString("", 94))
                            && config.get(XorStringDecoder.decryptString("", 26)) != null) {
                        prefs.edit().putString(XorStringDecoder.decryptString("", 6),
                                config.get(XorStringDecoder.decryptString("", 217)).toString()).apply();
                    } else {
                        prefs.edit().putString(XorStringDecoder.decryptString("", 2499), String.valueOf(29)).apply();
                    }
                }
                if (entry.containsKey(XorStringDecoder.decryptString("", 123))) {
                    preferenceValues = (ArrayList) entry.get(XorStringDecoder.decryptString("", -78));
                }
            }

            // A force upgrade stops all further processing: preference lists, feature cleanups,
            // asset sync and the listener's onData are skipped, and only the dialog is shown.
            // Settings already written above stay stored.
            if (forceUpgrade) {
                showForceUpgradeDialog(activity);
                return;
            }

            // A missing or empty list leaves the stored preference list as it was.
            if (preferenceValues != null && !preferenceValues.isEmpty()) {
                PreferenceListStore.getInstance(activity).saveAll(preferenceValues);
            }

            // Runs on every such response. If the feature checked here is not enabled in the
            // stored list, all rows behind PasscodeProvider.CONTENT_URI are deleted, since both
            // selection arguments are null.
            if (!PreferenceListStore.getInstance(activity).hasEnabledFeature(XorStringDecoder.decryptString("", 4))) {
                activity.getContentResolver().delete(PasscodeProvider.CONTENT_URI, null, null);
            }

            // Likewise, when this feature is disabled, the fingerprint option is switched off and
            // its token and subscriber fields on the shared user model are cleared.
            if (!PreferenceListStore.getInstance(activity).hasEnabledFeature(XorStringDecoder.decryptString("", 70))) {
                MCSUserModel.getSharedInstance(activity).shouldFingerprintOptionEnabled(false);
                MCSUserModel.getSharedInstance(activity).setFingerPrintAuthToken(null);
                MCSUserModel.getSharedInstance(activity).setFingerPrintForSub(null);
                MCSUserModel.getSharedInstance(activity).setFingerPrintAttemptedSubscriberId(null);
            }

            // A response without an asset list leaves this null, which leads to the full sync in
            // the else branch below.
            Vector<String> newAssetsChanges;
            if (assetList != null) {
                ViewConstants.setAssetList(assetList);
                newAssetsChanges = AssetSyncHelper.findChangedAssets(assetList, activity);
            } else {
                newAssetsChanges = null;
            }

            // When changes are found, they are sent as a JSON array in a request to the client. If
            // building the array throws JSONException, the request is still sent without that
            // entry. With no changes or no asset list, AssetSyncHelper.syncAssets runs instead.
            if (newAssetsChanges != null && !newAssetsChanges.isEmpty()) {
                HashMap<String, Object> connectExtras = new HashMap<String, Object>();
                try {
                    connectExtras.put(XorStringDecoder.decryptString("", -118),
                            new JSONArray(newAssetsChanges.toArray()));
                } catch (JSONException e) {
                }
                apiClient.sendRequest2(XorStringDecoder.decryptString("", 38), activity,
                        this, connectExtras);
            } else {
                AssetSyncHelper.syncAssets(activity);
            }

            // The listener receives the whole response only after the asset step, and the method
            // returns so no later branch is tested.
            updateListener.onData(data);
            return;
        }

        // This and the next branch call onUpdateComplete first, with null here and a string field
        // in the second. They forward the data only when the status field is a Map; otherwise they
        // return without onData. A parsed status of 0 sets McsSessionController success to false,
        // while -1 from a bad status leaves it unchanged.
        if (data.get(XorStringDecoder.decryptString("", 4)) != null
                && XorStringDecoder.decryptString("", 6)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 29)))) {
            updateListener.onUpdateComplete(null);
            Object status = data.get(XorStringDecoder.decryptString("", 121));
            if (!(status instanceof Map)) {
                return;
            }
            int statusCode = parseStatusCode((Map<String, Object>) status);
            updateListener.onData(data);
            if (statusCode == 0) {
                McsSessionController.setSuccess(false);
            }
        } else if (data.get(XorStringDecoder.decryptString("", -13)) != null
                && XorStringDecoder.decryptString("", 17)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 175)))) {
            updateListener.onUpdateComplete((String) data.get(XorStringDecoder.decryptString("", 1599)));
            Object status = data.get(XorStringDecoder.decryptString("", 2065));
            if (!(status instanceof Map)) {
                return;
            }
            int statusCode = parseStatusCode((Map<String, Object>) status);
            updateListener.onData(data);
            if (statusCode == 0) {
                McsSessionController.setSuccess(false);
            }
        } else if (data.get(XorStringDecoder.decryptString("", 66)) != null
                && XorStringDecoder.decryptString("", 4)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", -62)))) {
            // The remaining branches differ only in the key and value they match; each just
            // forwards the map to the listener.
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 147)) != null
                && XorStringDecoder.decryptString("", 5)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 40)))) {
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 5)) != null
                && XorStringDecoder.decryptString("", 43)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 705)))) {
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 71)) != null
                && XorStringDecoder.decryptString("", 3)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 4)))) {
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 1305)) != null
                && XorStringDecoder.decryptString("", 25)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 27)))) {
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 6)) != null
                && XorStringDecoder.decryptString("", 141)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 3)))) {
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 4)) != null
                && XorStringDecoder.decryptString("", 129)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", -31)))) {
            updateListener.onData(data);
        } else if (data.get(XorStringDecoder.decryptString("", 82)) != null
                && XorStringDecoder.decryptString("", 295)
                .equalsIgnoreCase((String) data.get(XorStringDecoder.decryptString("", 17)))) {
            updateListener.onData(data);
        }
    }

    /**
     * Builds the dialog text from resources, with the description formatted using the app name,
     * and passes null for the last two arguments. ForceUpgradeDialogCallback does the store
     * redirect and closes the screen when the dialog starts it. A
     * LoginViewController.ArrayOutOfBoundsException from showing the dialog is swallowed.
     */
    private void showForceUpgradeDialog(final Context current_activity) {
        try {
            OnDotDialogUtils.showDialog(
                    current_activity,
                    new ForceUpgradeDialogCallback(this, current_activity),
                    current_activity.getResources().getString(R.string.app_global_forceUpgradeTitle_text),
                    String.format(current_activity.getResources().getString(R.string.app_global_forceUpgradeDesc_text),
                            current_activity.getResources().getString(R.string.app_appName_value)),
                    current_activity.getResources().getString(R.string.app_global_playstoreUpdateButton_text),
                    null, null);
        } catch (LoginViewController.ArrayOutOfBoundsException e) {
        }
    }

}

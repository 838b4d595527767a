package com.beltera.mcs.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.KeyStringDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.assets.ContentAssets;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.DefaultMcsController;
import com.beltera.mcs.dynamicworkflow.data.model.McsResponseStatus;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.login.LoginFlow;
import com.beltera.mcs.login.LoginIntentFactory;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.sdk.internal.McsSdk;
import com.beltera.mcs.sdk.internal.api.request.ApiRequest;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.FeatureFlags;
import java.util.HashMap;
import java.util.Map;

public class LandingPageActivity extends BaseActivity implements
        ViewSwitcher.ViewFactory, View.OnClickListener, ProviderInstaller.ProviderInstallListener {
    private Button actionButton;
    SharedPreferences preferences;
    boolean allowOfflineLogin = true;
    int retryCount = 0;
    boolean companionDialogShown = false;

    // Routes the result of a logout, login, session or data request to the
    // matching screen, dialog or preference update.
    @SuppressWarnings({"unchecked", "unused"})
    @Override
    public void onData(final Map<String, Object> data) {
        if (data == null || data.size() == 0)
            return;

        String notificationType = "";
        if (data.containsKey(StringDecoder.decode("", 6)) && data.get(StringDecoder.decode("", 391)) != null)
            notificationType = data.get(StringDecoder.decode("", 45)).toString();

        if (notificationType.equalsIgnoreCase(StringDecoder.decode("", 1045))) {
            String packageName = getPackageName();
            Intent intent = OnDotAppUtils.getLaunchIntent(LandingPageActivity.this);
            intent.putExtra(StringDecoder.decode("", 6), BaseActivity.launchSource);
            intent.putExtra(StringDecoder.decode("", 259), true);
            intent.putExtra(StringDecoder.decode("", -68), true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Intent logoutIntent = new Intent(StringDecoder.decode("", 227));
            sendBroadcast(logoutIntent, packageName + StringDecoder.decode("", 6));
            finishAffinity();
            trackEvent(StringDecoder.decode("", -126));
        } else if (notificationType.equals(StringDecoder.decode("", 9))) {
            LoginFlow.start(this, data, new LoginFlow.LoginCallback() {
                @Override
                public void onStateReceived(State currentState,  McsResponseStatus mcsResponseStatus) {
                    ApiRequest apiRequest = new ApiRequest(NetworkUtils.getSessionToken(LandingPageActivity.this), getClientId(LandingPageActivity.this), null,false);
                    HashMap<String, Object> stateData = LoginFlow.buildStateData(LandingPageActivity.this,currentState.getStateParameterList(),apiRequest);
                    MCSUserModel userModel = MCSUserModel.getSharedInstance(LandingPageActivity.this);
                    String subscriberId = userModel.getUniqueSubscriberCredentials();
                    String lastAttemptedId = userModel.getFingerPrintAttemptedSubscriberId();
                    boolean isLoginState = LoginIntentFactory.isLoginState(currentState);
                    boolean shouldShowPrompt = isLoginState &&
                            lastAttemptedId != null &&
                            !lastAttemptedId.equals(subscriberId) &&
                            getFingerprintHelper().isEnabled();

                    if (shouldShowPrompt) {
                        LandingPageActivity.showFingerprintPrompt(LandingPageActivity.this, currentState,stateData);
                    } else {
                        Intent stateIntent = LoginIntentFactory.createIntent(LandingPageActivity.this, currentState, apiRequest);
                        if (stateIntent != null) {
                            if (LandingPageActivity.isLaunchFlagSet(LandingPageActivity.this)) {
                                stateIntent.putExtra(KeyStringDecoder.decode(-17, ""), true);
                            }
                            startActivity(stateIntent);
                        } else {
                            HashMap<String, Object> retryData = new HashMap<>();
                            retryData.put(KeyStringDecoder.decode(4, ""), String.valueOf(currentState.getStateId()));
                            retryData.put(KeyStringDecoder.decode(-72, ""), stateData);

                            LandingPageActivity.requestNextState(LandingPageActivity.this, retryData);
                        }
                    }
                }

                @Override
                public void onErrorStatus(McsResponseStatus mcsResponseStatus) {
                }

                @Override
                public void onFailure() {
                    try {
                        LandingPageActivity.handleLoginFailure(LandingPageActivity.this);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else if (notificationType.equals(StringDecoder.decode("", 1035))) {
            String uniqueSubscriberId = "";
            if (data.containsKey(StringDecoder.decode("", 1575)) && data.get(StringDecoder.decode("", 59)) != null) {
                Object messageInfo = data.get(StringDecoder.decode("", 2067));
                Map convertedMessageInfo = (Map) messageInfo;
                int sessionResponseStatus = Integer.parseInt(convertedMessageInfo.get(StringDecoder.decode("", 73)).toString());

                if (convertedMessageInfo.containsKey(StringDecoder.decode("", 63)) && convertedMessageInfo.get(StringDecoder.decode("", 139)) != null)
                    uniqueSubscriberId = convertedMessageInfo.get(StringDecoder.decode("", 6)).toString();

                if (sessionResponseStatus == -1 || sessionResponseStatus == 1 || sessionResponseStatus == 2) {
                    if (requestController == null)
                        requestController = new DefaultMcsController(this, LandingPageActivity.this);
                    requestController.execute(StringDecoder.decode("", -68), null);
                    MCSUserModel.getSharedInstance(LandingPageActivity.this)
                            .resetValues();
                    showLoginScreen();
                } else if (sessionResponseStatus == 0) {
                    if (StringDecoder.decode("", 32).equalsIgnoreCase(uniqueSubscriberId) || companionDialogShown) {
                        HashMap<String, Object> sessionPayload = new HashMap<>();
                        sessionPayload.put(StringDecoder.decode("", 399), null);
                        fetchData(sessionPayload);
                    } else {
                        checkPasscodeAndProceed();
                    }
                }
            }
        } else if (notificationType.equals(StringDecoder.decode("", 55))) {
            showErrorDialogs(FeatureFlags.getInstance(getApplicationContext())
                    .getEntries());
        } else if (notificationType.equals(StringDecoder.decode("", 166)) || notificationType.equals(StringDecoder.decode("", 6))) {
            if (data.containsKey(StringDecoder.decode("", 1323)) && data.get(StringDecoder.decode("", 2793)) != null) {
                handleIntent((Intent) null);
                Object responseStatus = data.get(StringDecoder.decode("", 3));
                Map statusCodeMap = (Map) responseStatus;
                int statusCode = Integer.parseInt(statusCodeMap.get(StringDecoder.decode("", 3127)).toString());

                if (statusCode != -1 && statusCode != 1 && statusCode != 2) {
                    if (statusCode == 0) {
                        if (pendingDataFetch) {
                            HashMap<String, Object> profile = new HashMap<>();
                            profile.put(StringDecoder.decode("", 99), null);
                            fetchData(profile);
                            return;
                        }
                        if (!TextUtils.isEmpty(NetworkUtils.getSessionToken(this))) {
                            if (requestController == null)
                                requestController = new DefaultMcsController(this, LandingPageActivity.this);
                            requestController.execute(StringDecoder.decode("", 57), null);
                        } else if (allowOfflineLogin && FeatureFlags.getInstance(getApplicationContext()).contains(StringDecoder.decode("", 989))) {
                            if (requestController == null)
                                requestController = new DefaultMcsController(this, LandingPageActivity.this);
                            requestController.execute(StringDecoder.decode("", 5), null);
                        } else {
                            handleLaunch(false);
                        }
                        updateNewUserButton();
                    } else if (notificationType.equals(StringDecoder.decode("", -40))) {
                        handleLaunch(true);
                    }
                } else {
                    if (notificationType.equals(StringDecoder.decode("", 14))) {
                        getSharedPreferences(StringDecoder.decode("", 3), 0).edit().clear().apply();
                    } else if (statusCodeMap.get(StringDecoder.decode("", 5)) != null) {
                        String errorCode = statusCodeMap.get(StringDecoder.decode("", 215)).toString();
                        if (errorCode != null
                                && (errorCode.equalsIgnoreCase(StringDecoder.decode("", 4)) || errorCode.equalsIgnoreCase(StringDecoder.decode("", 3)))) {
                            // Renew Fi token
                            MCSUserModel.getSharedInstance(this)
                                    .setFiToken(McsSdk.getInstance()
                                            .getSession()
                                            .getFiToken());
                            if (retryCount < 1) {
                                retryCount++;
                                proceedWithLogin();
                                return;
                            }
                            // Show error dialog once the login fails
                            if (allowOfflineLogin) {
                                final ContentAssets contentAssets = ContentAssets.getInstance();
                                String message = contentAssets.getMessage(getApplicationContext(), errorCode, null);
                                if (statusCodeMap.containsKey(StringDecoder.decode("", 62)) && message.contains(StringDecoder.decode("", -5)))
                                    message = ContentAssets.formatMessage(message,
                                            statusCodeMap.get(StringDecoder.decode("", 102)));
                                showDialog((DialogListener) null, getResources().getString(R.string.app_appName_value), message, getString(R.string.app_global_ok_text), (String) null, (String) null);
                            }
                        }
                    }
                    handleLaunch(true);
                }
            }
        } else if (notificationType.equals(StringDecoder.decode("", 693))) {
            pendingDataFetch = false;
            if (data.containsKey(StringDecoder.decode("", 78))) {
                Object responseStatus = data.get(StringDecoder.decode("", 97));
                if (Integer.parseInt(((Map) responseStatus).get(StringDecoder.decode("", 91)).toString()) == 0) {
                    if (data.get(StringDecoder.decode("", 192)) != null)
                        NetworkUtils.saveSessionToken(data.get(StringDecoder.decode("", 28)).toString(), this);
                    if (data.get(StringDecoder.decode("", 105)) != null)
                        MCSUserModel.getSharedInstance(this).setFiToken(data.get(OndotConstants.PrefName.FI_TOKEN.getName()).toString());
                    if (data.get(StringDecoder.decode("", 195)) != null) {
                        MCSUserModel.getSharedInstance(this)
                                .setUniqueSubscriberCredentials(data.get(StringDecoder.decode("", 98)).toString());
                        String authHeader = CryptoUtils.encryptWithKeyStore(data.get(StringDecoder.decode("", 194)).toString(), this);
                        if (!TextUtils.isEmpty(authHeader)) {
                            SharedPreferences.Editor authTokenPref = preferences.edit();
                            authTokenPref.putString(StringDecoder.decode("", 102), authHeader.trim()).commit();
                        }
                    }
                    proceedWithLogin();
                } else {
                    handleLaunch(false);
                }
            } else {
                handleLaunch(true);
            }
        }
    }
}

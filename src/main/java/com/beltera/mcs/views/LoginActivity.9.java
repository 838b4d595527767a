package com.beltera.mcs.views;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.assets.AssetStore;
import com.beltera.mcs.controller.McsResponseController;
import com.beltera.mcs.http.CookieSessionManager;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.login.LoginCallbacks;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.widgets.CustomEditText;
import compat.FilePathBuilder;
import callbacks.BiometricCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {

    private CheckBox rememberCheckBox;
    private Button loginButton;
    private EditText usernameInput;
    private CustomEditText passwordField;
    private boolean fingerprintEnabled2 = false;
    HashMap<String, Object> loginParams = new HashMap<String, Object>();

    private boolean awaitingRetry = false;

    private boolean canRetry = false;

    private boolean autoFillDisabled = false;

    SharedPreferences preferences;

    private boolean skipCredentialSave = false;

    Map<String, Object> extras;

    String errorMessage = null;

    private String cachedLoginId = null;

    BroadcastReceiver broadcastReceiver;

    @Override
    public void onData(Map<String, Object> extras) {
        if(extras.containsKey(XorStringDecoder.decryptString("", -89))) {
            extras.remove(XorStringDecoder.decryptString("", 851));
            if(controller == null){
                controller = new McsResponseController(this,this);
            }

            this.extras = extras;

            controller.request(XorStringDecoder.decryptString("", 115), null);
            awaitingRetry = true;
            return;
        }

        String action = getStringValue(extras);
        errorMessage = null;

        if (extras.containsKey(XorStringDecoder.decryptString("", 893))) {
            Map<String, Object> jsonmap = (Map<String, Object>) extras.get(XorStringDecoder.decryptString("", 64));
            int statusId = Integer.parseInt(jsonmap.get(XorStringDecoder.decryptString("", 5)).toString());

            if ((statusId != 0) && (!action.equalsIgnoreCase(XorStringDecoder.decryptString("", -63)))) {

                //clean the password field
                passwordField.setText("");

                setChildrenEnabled(true);

                if (jsonmap.containsKey(XorStringDecoder.decryptString("", 3)) && jsonmap.get(XorStringDecoder.decryptString("", 4)) != null) {

                    // true as soon as one of the four fields matches
                    boolean isDisabledLoginHistory = androidx.activity.o_2.p(671, 155, "", jsonmap.get(XorStringDecoder.decryptString("", 75)).toString());
                    if(!isDisabledLoginHistory) {
                        String isDisabledLoginHistoryForm1 = jsonmap.get(XorStringDecoder.decryptString("", 6)).toString();
                        isDisabledLoginHistory = FilePathBuilder.matches(77, 74, "", isDisabledLoginHistoryForm1);
                        if(!isDisabledLoginHistory) {
                            String isDisabledLoginHistoryForm2 = jsonmap.get(XorStringDecoder.decryptString("", 61)).toString();
                            isDisabledLoginHistory = android.support.v4.media.a_2.h(31, 23, "", isDisabledLoginHistoryForm2);
                            if(!isDisabledLoginHistory) {
                                String isDisabledLoginHistoryForm3 = jsonmap.get(XorStringDecoder.decryptString("", 136)).toString();
                                isDisabledLoginHistory = androidx.activity.o_2.p(1373, 210, "", isDisabledLoginHistoryForm3);
                            }
                        }
                    }

                    if(isDisabledLoginHistory && skipCredentialSave) {
                        if(controller == null){
                            controller = new McsResponseController(this,this);
                        }

                        if(XorStringDecoder.decryptString("", 5).equalsIgnoreCase(jsonmap.get(XorStringDecoder.decryptString("", -81)).toString())) {
                            MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(null);
                        } else {
                            HashMap<String, Object> deleteFingerprintSub = new HashMap<String, Object>();
                            deleteFingerprintSub.put(XorStringDecoder.decryptString("", -71), MCSUserModel.getSharedInstance(getApplicationContext()).getFingerprintAuthToken());
                            controller.request(XorStringDecoder.decryptString("", 87), deleteFingerprintSub);
                        }
                    }

                    if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 75))) {
                        checkProvisioningStatus();
                    } else {
                        String loginMessage = AssetStore.getInstance().getMultiline(getApplicationContext(), jsonmap.get(XorStringDecoder.decryptString("", 3)).toString(), null);

                        if(jsonmap.containsKey(XorStringDecoder.decryptString("", 90)) && loginMessage.contains(XorStringDecoder.decryptString("", 975))) {
                            loginMessage = AssetStore.applyTemplate(loginMessage, jsonmap.get(XorStringDecoder.decryptString("", 1935)));
                        }

                        final String finalLoginMessage = loginMessage;

                        if(OnDotAppUtils.isBlank(jsonmap.get(XorStringDecoder.decryptString("", 57)).toString())) {
                            showConfirmDialog((SimpleListenerAdapter) null, getString(R.string.app_appName_value), finalLoginMessage, getString(R.string.app_global_ok_text), null, null);
                        } else {
                            showMessage(finalLoginMessage, false);
                        }
                    }
                } else {
                    if (hasNonNullKey(jsonmap, XorStringDecoder.decryptString("", 135))) {
                        showMessage(jsonmap.get(XorStringDecoder.decryptString("", -12)).toString(), false);
                    }
                }
            } else if ((statusId == 0) || (statusId == 4)) {
                setChildrenEnabled(true);
                if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 65)) && !CookieSessionManager.getSessionId(this).equalsIgnoreCase("")) {
                    if(awaitingRetry) {
                        awaitingRetry = false;
                        canRetry = true;
                        return;
                    }
                    setupClickToCall();
                } else if ((action.equalsIgnoreCase(XorStringDecoder.decryptString("", 1591)))
                        && statusId == 0) {
                    MCSUserModel.getSharedInstance(this).setFingerPrintAuthToken(null);
                    MCSUserModel.getSharedInstance(this).setFingerPrintForSub(null);
                } else {
                    if ((action.equalsIgnoreCase(XorStringDecoder.decryptString("", -79))) && statusId == 0) {
                        if(!fingerprintEnabled2) {
                            checkResumeState();
                        }

                        //clear params first
                        loginParams.clear();

                        LoginCallbacks.startLogin(this, extras, new LoginResultCallback(this, extras));
                    } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 87))) {

                        preferences.edit().putBoolean(XorStringDecoder.decryptString("", 35), rememberCheckBox.isChecked()).commit();
                        final String encryptName = cachedLoginId == null ? encryptLoginId(usernameInput.getText().toString().trim()) : cachedLoginId;
                        preferences.edit().putString(XorStringDecoder.decryptString("", 102), encryptName).commit();

                        if(hasNonNullKey(jsonmap, XorStringDecoder.decryptString("", 1225))){
                            String message = AssetStore.getInstance().getMultiline(getApplicationContext(), jsonmap.get(XorStringDecoder.decryptString("", 2805)).toString(), null);

                            if(jsonmap.containsKey(XorStringDecoder.decryptString("", 65)) && message.contains(XorStringDecoder.decryptString("", 3))) {
                                message = AssetStore.applyTemplate(message, jsonmap.get(XorStringDecoder.decryptString("", 3591)));
                            }
                            String pageId = jsonmap.get(XorStringDecoder.decryptString("", 64)).toString();
                            if (FilePathBuilder.matches(61, -23, "", pageId)) {

                                showStatusMessage(message, true, true);
                                loginButton.setEnabled(false);
                                Handler mHandler = new Handler(Looper.getMainLooper());
                                mHandler.postDelayed(new LoginOrHistoryRunnable(this, 0), 800L);
                            } else {
                                controller.request(XorStringDecoder.decryptString("", -55), null);
                            }
                        }else{
                            controller.request(XorStringDecoder.decryptString("", 114), null);
                        }
                    } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 2835))) {

                        Object object = extras.get(XorStringDecoder.decryptString("", 95));
                        List <HashMap> list = null;

                        if (object instanceof Collection)
                            list = new ArrayList((Collection<? extends HashMap>) object);

                        HashMap hashMap = null;

                        // only the last entry of the list is kept
                        if(list != null) {
                            for (HashMap aList : list) {
                                hashMap = aList;
                            }
                        }

                        MCSUserModel.getSharedInstance(getApplicationContext()).shouldFingerprintOptionEnabled(true);

                        if (hashMap != null) {
                            if(hashMap.get(XorStringDecoder.decryptString("", -96)) != null)
                                MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintAuthToken(hashMap.get(XorStringDecoder.decryptString("", 943)).toString());

                            if(hashMap.get(XorStringDecoder.decryptString("", 135)) != null)
                                MCSUserModel.getSharedInstance(getApplicationContext()).setFingerPrintForSub(hashMap.get(XorStringDecoder.decryptString("", 65)).toString());
                        }
                        controller.request(XorStringDecoder.decryptString("", 125), null);
                    }else if(action.equalsIgnoreCase(XorStringDecoder.decryptString("", 14))){
                        checkProvisioningStatus();
                    } else if (action.equalsIgnoreCase(XorStringDecoder.decryptString("", 1071))) {
                        List<Map<String, Object>> authMethods = (List<Map<String, Object>>) extras.get(XorStringDecoder.decryptString("", 2009));
                        if(authMethods != null && !authMethods.isEmpty()) {
                            for(Map<String, Object> map: authMethods) {
                                if(hasNonNullKey(map, XorStringDecoder.decryptString("", 26))) {
                                    Map<String, Object> method = (Map<String, Object>) map.get(XorStringDecoder.decryptString("", -45));
                                    if(hasNonNullKey(method, XorStringDecoder.decryptString("", 1197)) && !TextUtils.isEmpty(method.get(XorStringDecoder.decryptString("", 98)).toString())) {
                                        String push = method.get(XorStringDecoder.decryptString("", 64)).toString();
                                        preferences.edit().putString(XorStringDecoder.decryptString("", 175), push).commit();
                                    }
                                }
                            }
                        }

                        if(PreferenceListStore.getInstance(MCSApplicationInstance.getAppContext()).hasEnabledFeature(XorStringDecoder.decryptString("", 255))) {
                            fetchSession();
                        }
                    }
                    else if(action.equalsIgnoreCase(XorStringDecoder.decryptString("", 94)) && !OnDotAppUtils.isSkipped(extras, preferences)) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put(XorStringDecoder.decryptString("", 2115), 15);
                        controller.request(XorStringDecoder.decryptString("", 28), params);
                    }
                }
            }
        }
    }
}

package com.beltera.mcs.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewSwitcher;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringTable;
import com.beltera.mcs.constants.OndotConstants;
import com.beltera.mcs.controller.DefaultMcsController;
import com.beltera.mcs.controller.RequestController;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PageNavigator;
import com.beltera.mcs.views.dynamiclink.LinkProcessor;
import java.security.KeyStore;
import util.StringUtils;

public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory,
        View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    //Push notification key
    private static String pushExtraKey;
    private String pendingPage = null;

    SharedPreferences preferences;
    KeyStore keyStore;

    /**
     * Reads the launch data from the intent extras, the deep link query or the parent app
     * preferences, stores it and starts the user journey.
     */
    private void handleLaunchIntent() {
        pendingPage = null;
        boolean parentApp = BaseActivity.parentAppEnabled;
        int prefFlag = 4;
        String spareGuard = "";
        String outerGuard = "";
        if (parentApp) {
            MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
            String packageName;
            int packageFlow;
            String guard;
            if (Integer.parseInt("") != 0) {
                packageName = null;
                packageFlow = 7;
                guard = "";
            } else {
                packageName = getString(R.string.app_parentAppPackageName_value);
                packageFlow = 4;
                guard = "";
            }
            if (packageFlow != 0) {
                userModel.setParentPackageName(packageName);
                userModel = MCSUserModel.getSharedInstance(this);
                guard = "";
            }
            userModel.settCustomerBankingName(Integer.parseInt(guard) != 0 ? null
                    : getString(R.string.app_parentAppName_value));

            //Need to process only on parent app
            if (getResources().getBoolean(R.bool.app_auto_redirect_companion_enabled)) {
                pushExtraKey = StringTable.lookup(399, "");
            }
        }

        Uri data;
        if (getIntent() != null && getIntent().getData() != null) {
            data = Uri.parse(Uri.decode(getIntent().getData().toString()));
        } else {
            data = null;
        }
        Intent launchIntent = getIntent();
        int navFlag;
        int navKeyOffset;
        int navKeyBase;
        if (Integer.parseInt("") != 0) {
            navFlag = 8;
            navKeyOffset = 0;
            navKeyBase = 0;
        } else {
            navKeyOffset = 64;
            navKeyBase = 124;
            navFlag = 10;
        }
        if (launchIntent.getIntExtra(navFlag != 0 ? StringTable.lookup(navKeyBase + navKeyOffset, "") : null, 0) != 404) {
            PushNavHander.getSharedInstance(this).resetValues();
        }

        Bundle extras = getIntent().getExtras();
        String lookupArg = "";
        int keyDividend = 256;
        int tokenFlow = 12;
        int extraFlow = 11;
        int queryFlow = 13;
        int pushFlow = 5;
        if (extras != null) {
            Intent extrasIntent = getIntent();
            int keyNumerator;
            int keyDivisor;
            BaseBundle bundle;
            if (Integer.parseInt("") != 0) {
                keyNumerator = 256;
                keyDivisor = 256;
                bundle = null;
            } else {
                bundle = extrasIntent.getExtras();
                keyNumerator = 537;
                keyDivisor = 137;
            }
            if (bundle.containsKey(StringTable.lookup(keyNumerator / keyDivisor, ""))) {
                Context applicationContext = getApplicationContext();
                int initFlow;
                String guard;
                Activity hostActivity;
                if (Integer.parseInt("") != 0) {
                    initFlow = 4;
                    guard = "";
                    hostActivity = null;
                } else {
                    OnDotAppUtils.initialize(applicationContext, false);
                    hostActivity = this;
                    guard = "";
                    initFlow = 10;
                }
                BaseBundle messageExtras;
                int messageKey;
                if (initFlow != 0) {
                    messageExtras = hostActivity.getIntent().getExtras();
                    guard = "";
                    initFlow = 0;
                    messageKey = 5;
                } else {
                    initFlow += 13;
                    messageExtras = null;
                    messageKey = 1;
                }
                String messageSeed;
                if (Integer.parseInt(guard) != 0) {
                    initFlow += 11;
                    messageSeed = null;
                } else {
                    messageKey += 44;
                    initFlow += 7;
                    messageSeed = "";
                    guard = "";
                }
                String launchMessage;
                int messageFlow;
                if (initFlow != 0) {
                    launchMessage = messageExtras.getString(StringTable.lookup(messageKey, messageSeed));
                    guard = "";
                    messageFlow = 0;
                } else {
                    messageFlow = initFlow + 8;
                    launchMessage = null;
                }
                LandingPageActivity modelOwner;
                if (Integer.parseInt(guard) != 0) {
                    messageFlow += 12;
                    modelOwner = null;
                } else {
                    NetworkUtils.process(launchMessage, this);
                    messageFlow += 8;
                    modelOwner = this;
                    guard = "";
                }
                MCSUserModel userModel;
                Intent tokenIntent;
                int modelFlow;
                if (messageFlow != 0) {
                    userModel = MCSUserModel.getSharedInstance(modelOwner);
                    tokenIntent = getIntent();
                    guard = "";
                    modelFlow = 0;
                } else {
                    modelFlow = messageFlow + 4;
                    userModel = null;
                    tokenIntent = null;
                }
                BaseBundle tokenExtras;
                String fiTokenKey;
                if (Integer.parseInt(guard) != 0) {
                    modelFlow += 5;
                    tokenExtras = null;
                    fiTokenKey = null;
                } else {
                    tokenExtras = tokenIntent.getExtras();
                    fiTokenKey = OndotConstants.PrefName.FI_TOKEN.getName();
                    modelFlow += 11;
                    guard = "";
                }
                LandingPageActivity credentialsOwner;
                int fiTokenFlow;
                if (modelFlow != 0) {
                    userModel.setFiToken(tokenExtras.getString(fiTokenKey));
                    credentialsOwner = this;
                    guard = "";
                    fiTokenFlow = 0;
                } else {
                    fiTokenFlow = modelFlow + 11;
                    credentialsOwner = null;
                }
                int credentialsFlow;
                Intent credentialsIntent;
                MCSUserModel credentialsModel;
                if (Integer.parseInt(guard) != 0) {
                    credentialsFlow = fiTokenFlow + 8;
                    credentialsIntent = null;
                    credentialsModel = null;
                } else {
                    credentialsModel = MCSUserModel.getSharedInstance(credentialsOwner);
                    credentialsIntent = getIntent();
                    credentialsFlow = fiTokenFlow + 3;
                    guard = "";
                }
                BaseBundle credentialsExtras;
                int credentialsKeyBase;
                int credentialsKeyOffset;
                int credentialsReadFlow;
                if (credentialsFlow != 0) {
                    credentialsExtras = credentialsIntent.getExtras();
                    credentialsKeyBase = 126;
                    credentialsKeyOffset = -72;
                    credentialsReadFlow = 0;
                    guard = "";
                } else {
                    credentialsReadFlow = credentialsFlow + 15;
                    credentialsExtras = null;
                    credentialsKeyBase = 0;
                    credentialsKeyOffset = 0;
                }
                int credentialsKeyFlow;
                String credentialsKey;
                if (Integer.parseInt(guard) != 0) {
                    credentialsKeyFlow = credentialsReadFlow + 7;
                    credentialsKey = null;
                } else {
                    credentialsKey = StringTable.lookup(credentialsKeyBase + credentialsKeyOffset, "");
                    credentialsKeyFlow = credentialsReadFlow + 4;
                    guard = "";
                }
                int credentialsSetFlow;
                if (credentialsKeyFlow != 0) {
                    credentialsModel.setUniqueSubscriberCredentials(credentialsExtras.getString(credentialsKey));
                    guard = "";
                    credentialsSetFlow = 0;
                } else {
                    credentialsSetFlow = credentialsKeyFlow + 6;
                }
                int pageRefFlow;
                Activity pageRefOwner;
                MCSUserModel pageRefModel;
                if (Integer.parseInt(guard) != 0) {
                    pageRefFlow = credentialsSetFlow + 4;
                    pageRefOwner = null;
                    pageRefModel = null;
                } else {
                    pageRefModel = MCSUserModel.getSharedInstance(this);
                    pageRefFlow = credentialsSetFlow + 10;
                    guard = "";
                    pageRefOwner = this;
                }
                BaseBundle pageRefExtras;
                int pageRefKeyBase;
                int pageRefReadFlow;
                if (pageRefFlow != 0) {
                    pageRefExtras = pageRefOwner.getIntent().getExtras();
                    pageRefKeyBase = 51;
                    guard = "";
                    pageRefReadFlow = 0;
                } else {
                    pageRefReadFlow = pageRefFlow + 8;
                    pageRefExtras = null;
                    pageRefKeyBase = 0;
                }
                String pageRefSeed;
                int pageRefKey;
                if (Integer.parseInt(guard) != 0) {
                    pageRefReadFlow += 4;
                    pageRefSeed = null;
                    pageRefKey = 1;
                } else {
                    pageRefReadFlow += 2;
                    pageRefKey = pageRefKeyBase * 53;
                    pageRefSeed = "";
                    guard = "";
                }
                String pageRef;
                int navigatorFlow;
                if (pageRefReadFlow != 0) {
                    pageRef = pageRefExtras.getString(StringTable.lookup(pageRefKey, pageRefSeed));
                    guard = "";
                    navigatorFlow = 0;
                } else {
                    navigatorFlow = pageRefReadFlow + 10;
                    pageRef = null;
                }
                PageNavigator pageNavigator;
                if (Integer.parseInt(guard) != 0) {
                    navigatorFlow += 6;
                    pageNavigator = null;
                } else {
                    pageRefModel.setPageRef(pageRef);
                    pageNavigator = new PageNavigator(this);
                    navigatorFlow += 11;
                    guard = "";
                }
                int authHeaderFlow;
                if (navigatorFlow != 0) {
                    pageNavigator.openPage(getIntent().getExtras().getString(StringTable.lookup(90, "")));
                    guard = "";
                    authHeaderFlow = 0;
                } else {
                    authHeaderFlow = 14 + navigatorFlow;
                }
                Activity authOwner;
                if (Integer.parseInt(guard) != 0) {
                    authHeaderFlow += 12;
                    authOwner = null;
                } else {
                    authHeaderFlow += 13;
                    authOwner = this;
                    guard = "";
                }
                BaseBundle authExtras;
                int authHeaderKey;
                if (authHeaderFlow != 0) {
                    authExtras = authOwner.getIntent().getExtras();
                    guard = "";
                    authHeaderKey = 5;
                } else {
                    authExtras = null;
                    authHeaderKey = 1;
                }
                String authSeed;
                if (Integer.parseInt(guard) != 0) {
                    authSeed = null;
                } else {
                    authHeaderKey += 38;
                    authSeed = "";
                }

                //Get authentication Header
                String authHeader;
                if (!TextUtils.isEmpty(authExtras.getString(StringTable.lookup(authHeaderKey, authSeed)))) {
                    Intent authIntent = getIntent();
                    BaseBundle authBundle;
                    int authKeyBase;
                    int authKeyFactor;
                    if (Integer.parseInt("") != 0) {
                        authBundle = null;
                        authKeyBase = 0;
                        authKeyFactor = 0;
                    } else {
                        authBundle = authIntent.getExtras();
                        authKeyBase = 29;
                        authKeyFactor = 35;
                        pushFlow = 9;
                    }
                    authHeader = CryptoUtils.encryptWithKeyStore(authBundle.getString(pushFlow != 0
                            ? StringTable.lookup(authKeyBase * authKeyFactor, "") : null).trim(), this);
                } else {
                    authHeader = null;
                }

                if (authHeader != null && !authHeader.isEmpty()) {
                    SharedPreferences prefs = preferences;
                    SharedPreferences.Editor editor;
                    int prefKeyBase;
                    int prefKeyOffset;
                    if (Integer.parseInt("") != 0) {
                        editor = null;
                        prefKeyBase = 0;
                        prefKeyOffset = 0;
                    } else {
                        editor = prefs.edit();
                        prefKeyOffset = 80;
                        prefKeyBase = 110;
                        prefFlag = 11;
                    }
                    editor.putString(prefFlag != 0
                            ? StringTable.lookup(prefKeyBase + prefKeyOffset, "")
                            : null, authHeader.trim()).commit();
                }

                Intent pushIntent;
                if (Integer.parseInt("") != 0) {
                    pushIntent = null;
                } else {
                    startUserJourney(true);
                    pushIntent = getIntent();
                }
                if (pushIntent.getExtras().getString(pushExtraKey) != null) {
                    PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                    int pushResetFlow;
                    if (Integer.parseInt("") != 0) {
                        spareGuard = "";
                        pushResetFlow = 12;
                    } else {
                        pushHandler.resetValues();
                        pushHandler = PushNavHander.getSharedInstance(this);
                        pushResetFlow = 13;
                    }
                    LandingPageActivity pushOwner;
                    int pushNavFlow;
                    if (pushResetFlow != 0) {
                        pushHandler.logoutWhileNavigating(true);
                        pushOwner = this;
                        pushNavFlow = 0;
                    } else {
                        pushNavFlow = pushResetFlow + 6;
                        outerGuard = spareGuard;
                        pushOwner = null;
                    }
                    if (Integer.parseInt(outerGuard) != 0) {
                        pushNavFlow += 13;
                    } else {
                        PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                        pushNavFlow += 12;
                    }
                    parsePushData((pushNavFlow != 0 ? getIntent().getExtras() : null).getString(pushExtraKey));
                }
                LinkProcessor.getInstance().handleLink(pendingPage);
                return;
            }
        }

        if (data != null && data.getQueryParameter(StringTable.lookup(144, "")) != null) {
            Context applicationContext = getApplicationContext();
            String guard;
            String query;
            if (Integer.parseInt("") != 0) {
                guard = "";
                queryFlow = 5;
                query = null;
            } else {
                OnDotAppUtils.initialize(applicationContext, false);
                query = data.getEncodedQuery();
                guard = "";
            }
            if (queryFlow != 0) {
                guard = "";
            } else {
                query = null;
            }
            Integer.parseInt(guard);
            if (query == null || !query.contains("")) {
                return;
            }

            ///////////// Retrieve information from query parameters passed in launch intent/////////////
            String[] dataArr = query.split("");
            String alt_client_reference = null;
            String client_reference = null;
            String request_reference_id = null;
            String tot_access_token = null;
            String page_ref = null;
            for (int i = 0; i < dataArr.length; i++) {
                if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(3, ""))) {
                    request_reference_id = dataArr[i].replace(StringTable.lookup(-24, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(43, ""))) {
                    tot_access_token = dataArr[i].replace(StringTable.lookup(231, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(5, ""))) {
                    client_reference = dataArr[i].replace(StringTable.lookup(101, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(1925, ""))) {
                    page_ref = dataArr[i].replace(StringTable.lookup(893, ""), "");
                } else if (dataArr[i] != null && dataArr[i].contains(pushExtraKey)) {
                    alt_client_reference = dataArr[i].replace(pushExtraKey + "", "");
                }
            }
            //Push Notification
            if (!TextUtils.isEmpty(alt_client_reference)) {
                PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                String pushGuard;
                if (Integer.parseInt("") != 0) {
                    pushGuard = "";
                } else {
                    pushHandler.resetValues();
                    pushHandler = PushNavHander.getSharedInstance(this);
                    pushGuard = "";
                    pushFlow = 4;
                }
                LandingPageActivity pushOwner;
                int pushNavFlow;
                if (pushFlow != 0) {
                    pushHandler.logoutWhileNavigating(true);
                    pushOwner = this;
                    pushGuard = "";
                    pushNavFlow = 0;
                } else {
                    pushNavFlow = pushFlow + 12;
                    pushOwner = null;
                }
                int pushDataFlow;
                if (Integer.parseInt(pushGuard) != 0) {
                    pushDataFlow = pushNavFlow + 4;
                } else {
                    PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                    pushDataFlow = pushNavFlow + 7;
                }
                parsePushData((pushDataFlow != 0 ? getIntent().getExtras() : null).getString(pushExtraKey));
            }
            NetworkUtils.process(request_reference_id, this);
            String tokenGuard;
            if (Integer.parseInt("") != 0) {
                tokenGuard = "";
                tokenFlow = 11;
            } else {
                MCSUserModel.getSharedInstance(this).setFiToken(tot_access_token);
                tokenGuard = "";
            }
            int credentialsFlow;
            if (tokenFlow != 0) {
                MCSUserModel.getSharedInstance(this).setUniqueSubscriberCredentials(client_reference);
                tokenGuard = "";
                credentialsFlow = 0;
            } else {
                credentialsFlow = tokenFlow + 11;
            }
            int pageRefFlow;
            if (Integer.parseInt(tokenGuard) != 0) {
                pageRefFlow = 6;
            } else {
                MCSUserModel.getSharedInstance(this).setPageRef(page_ref);
                pageRefFlow = 3;
            }
            (credentialsFlow + pageRefFlow != 0 ? new PageNavigator(this) : null)
                    .openPage(data.getQueryParameter(StringTable.lookup(189, "")));

            if (client_reference != null) {
                SharedPreferences prefs = preferences;
                SharedPreferences.Editor editor;
                int prefKeyFactor;
                int prefKeyBase;
                int prefKeyFlow;
                if (Integer.parseInt("") != 0) {
                    spareGuard = "";
                    editor = null;
                    prefKeyFactor = 0;
                    prefKeyBase = 1;
                    prefKeyFlow = 8;
                } else {
                    editor = prefs.edit();
                    prefKeyFactor = 55;
                    prefKeyBase = 3;
                    prefKeyFlow = 14;
                }
                String prefKey;
                if (prefKeyFlow != 0) {
                    prefKey = StringTable.lookup(prefKeyBase * prefKeyFactor, "");
                } else {
                    outerGuard = spareGuard;
                    prefKey = null;
                }
                editor.putString(prefKey,
                        (Integer.parseInt(outerGuard) != 0 ? null : CryptoUtils.encryptWithKeyStore(client_reference, this)).trim()).commit();
            }

            startUserJourney(true);
        } else {
            if (getIntent() != null && getIntent().getExtras() != null) {
                Intent extrasIntent = getIntent();
                BaseBundle bundle;
                int keyMinuend;
                int keySubtrahend;
                if (Integer.parseInt("") != 0) {
                    bundle = null;
                    keyMinuend = 0;
                    keySubtrahend = 0;
                } else {
                    bundle = extrasIntent.getExtras();
                    keyMinuend = -23;
                    keySubtrahend = -35;
                }
                if (bundle.containsKey(StringTable.lookup(keyMinuend - keySubtrahend, ""))) {
                    MCSUserModel userModel;
                    if (Integer.parseInt("") != 0) {
                        userModel = null;
                    } else {
                        launchFlag = true;
                        userModel = MCSUserModel.getSharedInstance(this);
                    }
                    BaseBundle launchExtras = getIntent().getExtras();
                    int credentialsFlow;
                    int credentialsKeyBase;
                    String guard;
                    if (Integer.parseInt("") != 0) {
                        guard = "";
                        credentialsFlow = 14;
                        credentialsKeyBase = 1;
                    } else {
                        guard = "";
                        credentialsFlow = 10;
                        credentialsKeyBase = 4;
                    }
                    String credentialsKey;
                    int initFlow;
                    if (credentialsFlow != 0) {
                        credentialsKey = StringTable.lookup(credentialsKeyBase, "");
                        guard = "";
                        initFlow = 0;
                    } else {
                        initFlow = credentialsFlow + 5;
                        credentialsKey = null;
                    }
                    int contextFlow;
                    Context context;
                    if (Integer.parseInt(guard) != 0) {
                        contextFlow = initFlow + 14;
                        context = null;
                    } else {
                        userModel.setUniqueSubscriberCredentials(launchExtras.getString(credentialsKey));
                        contextFlow = initFlow + 7;
                        context = this;
                        guard = "";
                    }
                    int pageRefFlow;
                    if (contextFlow != 0) {
                        OnDotAppUtils.initialize(context.getApplicationContext(), false);
                        guard = "";
                        pageRefFlow = 0;
                    } else {
                        pageRefFlow = contextFlow + 14;
                    }
                    Activity pageRefOwner;
                    MCSUserModel pageRefModel;
                    if (Integer.parseInt(guard) != 0) {
                        pageRefFlow += 8;
                        pageRefOwner = null;
                        pageRefModel = null;
                    } else {
                        pageRefModel = MCSUserModel.getSharedInstance(this);
                        pageRefFlow += 2;
                        guard = "";
                        pageRefOwner = this;
                    }
                    BaseBundle pageRefExtras;
                    int pageRefKeyBase;
                    int pageRefReadFlow;
                    if (pageRefFlow != 0) {
                        pageRefExtras = pageRefOwner.getIntent().getExtras();
                        pageRefKeyBase = 57;
                        guard = "";
                        pageRefReadFlow = 0;
                    } else {
                        pageRefReadFlow = pageRefFlow + 8;
                        pageRefExtras = null;
                        pageRefKeyBase = 0;
                    }
                    String pageRefSeed;
                    int pageRefKey;
                    if (Integer.parseInt(guard) != 0) {
                        pageRefReadFlow += 12;
                        pageRefSeed = null;
                        pageRefKey = 1;
                    } else {
                        pageRefReadFlow += 5;
                        pageRefKey = pageRefKeyBase * 17;
                        pageRefSeed = "";
                        guard = "";
                    }
                    String pageRef;
                    int logFlow;
                    if (pageRefReadFlow != 0) {
                        pageRef = pageRefExtras.getString(StringTable.lookup(pageRefKey, pageRefSeed));
                        guard = "";
                        logFlow = 0;
                    } else {
                        logFlow = pageRefReadFlow + 13;
                        pageRef = null;
                    }
                    int logTagFlow;
                    AppLogger appLogger;
                    if (Integer.parseInt(guard) != 0) {
                        logTagFlow = logFlow + 10;
                        appLogger = null;
                    } else {
                        pageRefModel.setPageRef(pageRef);
                        appLogger = logger;
                        logTagFlow = logFlow + 6;
                        guard = "";
                    }
                    int logTagKey;
                    int logTagReadFlow;
                    if (logTagFlow != 0) {
                        logTagKey = 169;
                        guard = "";
                        logTagReadFlow = 0;
                    } else {
                        logTagReadFlow = logTagFlow + 10;
                        logTagKey = 1;
                    }
                    int builderFlow;
                    String logTag;
                    if (Integer.parseInt(guard) != 0) {
                        builderFlow = logTagReadFlow + 4;
                        logTag = null;
                    } else {
                        logTag = StringTable.lookup(logTagKey, "");
                        builderFlow = logTagReadFlow + 6;
                        guard = "";
                    }
                    StringBuilder builder;
                    int prefixFlow;
                    if (builderFlow != 0) {
                        builder = new StringBuilder();
                        guard = "";
                        prefixFlow = 0;
                    } else {
                        prefixFlow = builderFlow + 14;
                        builder = null;
                    }
                    int prefixKey;
                    if (Integer.parseInt(guard) != 0) {
                        prefixFlow += 13;
                        prefixKey = 1;
                    } else {
                        prefixFlow += 6;
                        prefixKey = 2655;
                        guard = "";
                    }
                    String logPrefix;
                    int appendFlow;
                    if (prefixFlow != 0) {
                        logPrefix = StringTable.lookup(prefixKey, "");
                        guard = "";
                        appendFlow = 0;
                    } else {
                        appendFlow = prefixFlow + 4;
                        logPrefix = null;
                    }
                    Intent customerIntent;
                    if (Integer.parseInt(guard) != 0) {
                        appendFlow += 13;
                        customerIntent = null;
                    } else {
                        builder.append(logPrefix);
                        customerIntent = getIntent();
                        appendFlow += 10;
                        guard = "";
                    }
                    BaseBundle customerExtras;
                    int customerKeyBase;
                    int customerFlow;
                    int customerKeyFactor;
                    if (appendFlow != 0) {
                        customerExtras = customerIntent.getExtras();
                        customerKeyBase = 21;
                        customerFlow = 0;
                        customerKeyFactor = 45;
                        guard = "";
                    } else {
                        customerFlow = appendFlow + 14;
                        customerKeyBase = 0;
                        customerExtras = null;
                        customerKeyFactor = 0;
                    }
                    String customerSeed;
                    int customerKey;
                    if (Integer.parseInt(guard) != 0) {
                        customerFlow += 13;
                        customerSeed = null;
                        customerKey = 1;
                    } else {
                        customerFlow += 9;
                        customerSeed = "";
                        customerKey = customerKeyBase * customerKeyFactor;
                        guard = "";
                    }
                    String customerValue;
                    int logWriteFlow;
                    if (customerFlow != 0) {
                        customerValue = customerExtras.getString(StringTable.lookup(customerKey, customerSeed));
                        guard = "";
                        logWriteFlow = 0;
                    } else {
                        logWriteFlow = customerFlow + 11;
                        customerValue = null;
                    }
                    int ccPageFlow;
                    if (Integer.parseInt(guard) != 0) {
                        ccPageFlow = logWriteFlow + 9;
                    } else {
                        appLogger.log(logTag, builder.append(customerValue).toString());
                        ccPageFlow = logWriteFlow + 8;
                        guard = "";
                    }
                    MCSUserModel ccPageModel;
                    if (ccPageFlow != 0) {
                        ccPageModel = MCSUserModel.getSharedInstance(this);
                        guard = "";
                    } else {
                        ccPageModel = null;
                    }
                    Intent pushIntent;
                    if (Integer.parseInt(guard) != 0) {
                        pushIntent = null;
                    } else {
                        ccPageModel.setCCPageRef(null);
                        pushIntent = getIntent();
                    }

                    //Push Notification
                    if (pushIntent.getExtras().getString(pushExtraKey) != null) {
                        PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                        String pushGuard;
                        int pushResetFlow;
                        if (Integer.parseInt("") != 0) {
                            pushGuard = "";
                            pushResetFlow = 4;
                        } else {
                            pushHandler.resetValues();
                            pushHandler = PushNavHander.getSharedInstance(this);
                            pushGuard = "";
                            pushResetFlow = 7;
                        }
                        LandingPageActivity pushOwner;
                        int pushNavFlow;
                        if (pushResetFlow != 0) {
                            pushHandler.logoutWhileNavigating(true);
                            pushOwner = this;
                            pushGuard = "";
                            pushNavFlow = 0;
                        } else {
                            pushNavFlow = pushResetFlow + 11;
                            pushOwner = null;
                        }
                        int pushReadFlow;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushReadFlow = pushNavFlow + 14;
                        } else {
                            PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                            pushReadFlow = pushNavFlow + 8;
                            pushGuard = "";
                        }
                        BaseBundle pushExtras;
                        int pushDataFlow;
                        if (pushReadFlow != 0) {
                            pushExtras = getIntent().getExtras();
                            pushGuard = "";
                            pushDataFlow = 0;
                        } else {
                            pushDataFlow = pushReadFlow + 10;
                            pushExtras = null;
                        }
                        String pushData;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushDataFlow += 14;
                            pushData = null;
                        } else {
                            pushData = pushExtras.getString(pushExtraKey);
                            pushDataFlow += 11;
                            pushGuard = "";
                        }
                        int pushLogFlow;
                        if (pushDataFlow != 0) {
                            parsePushData(pushData);
                            pushGuard = "";
                            pushLogFlow = 0;
                        } else {
                            pushLogFlow = pushDataFlow + 15;
                        }
                        int pushTagBase;
                        AppLogger pushLogger;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushLogFlow += 5;
                            pushTagBase = 0;
                            pushLogger = null;
                        } else {
                            pushLogger = logger;
                            pushLogFlow += 12;
                            pushTagBase = 17;
                            pushGuard = "";
                        }
                        int pushTagKey;
                        String pushTagSeed;
                        int pushBuilderFlow;
                        if (pushLogFlow != 0) {
                            pushTagKey = pushTagBase * 19;
                            pushTagSeed = "";
                            pushGuard = "";
                            pushBuilderFlow = 0;
                        } else {
                            pushBuilderFlow = pushLogFlow + 8;
                            pushTagSeed = null;
                            pushTagKey = 1;
                        }
                        int pushPrefixFlow;
                        String pushTag;
                        StringBuilder pushBuilder;
                        if (Integer.parseInt(pushGuard) != 0) {
                            pushPrefixFlow = pushBuilderFlow + 4;
                            pushTag = null;
                            pushBuilder = null;
                        } else {
                            pushTag = StringTable.lookup(pushTagKey, pushTagSeed);
                            pushBuilder = new StringBuilder();
                            pushPrefixFlow = pushBuilderFlow + 5;
                            pushGuard = "";
                        }
                        int pushPrefixKey;
                        if (pushPrefixFlow != 0) {
                            pushGuard = "";
                            pushPrefixKey = 3;
                        } else {
                            pushPrefixKey = 1;
                        }
                        pushLogger.log(pushTag,
                                pushBuilder.append(Integer.parseInt(pushGuard) != 0 ? null
                                : StringTable.lookup(pushPrefixKey, "")).append(pushData).toString());
                    }

                    Intent pageIntent = getIntent();
                    int pageKeyNumerator;
                    BaseBundle pageExtras;
                    int pageKeyDivisor;
                    if (Integer.parseInt("") != 0) {
                        pageKeyNumerator = 256;
                        pageExtras = null;
                        pageKeyDivisor = 0;
                    } else {
                        pageExtras = pageIntent.getExtras();
                        pageKeyNumerator = 345;
                        pageKeyDivisor = 94;
                    }
                    String pageKey = StringTable.lookup(pageKeyNumerator / pageKeyDivisor, "");
                    String pageGuard;
                    String nextPage;
                    if (Integer.parseInt("") != 0) {
                        pageGuard = "";
                        nextPage = null;
                    } else {
                        nextPage = pageExtras.getString(pageKey);
                        pageGuard = "";
                        extraFlow = 4;
                    }
                    Intent targetIntent;
                    int targetKeyNumerator;
                    if (extraFlow != 0) {
                        targetIntent = getIntent();
                        pageGuard = "";
                        targetKeyNumerator = 761;
                    } else {
                        targetKeyNumerator = 256;
                        targetIntent = null;
                    }
                    int targetKey;
                    String targetSeed;
                    if (Integer.parseInt(pageGuard) != 0) {
                        targetKey = 1;
                        targetSeed = null;
                    } else {
                        targetKey = targetKeyNumerator / 138;
                        targetSeed = "";
                    }
                    if (targetIntent.hasExtra(StringTable.lookup(targetKey, targetSeed))) {
                        new PageNavigator(this)
                                .openPage(getIntent().getExtras().getString(StringTable.lookup(-43, "")));
                    }
                    pendingPage = nextPage;
                    if (controller == null) {
                        controller = new DefaultMcsController(this, this);
                    }
                    RequestController requestController = controller;
                    String requestGuard;
                    int requestKey;
                    if (Integer.parseInt("") != 0) {
                        requestGuard = "";
                        requestKey = 1;
                    } else {
                        requestKey = 26;
                        requestGuard = "";
                        queryFlow = 4;
                    }
                    String requestName;
                    int requestFlow;
                    if (queryFlow != 0) {
                        requestName = StringTable.lookup(requestKey, "");
                        requestGuard = "";
                        requestFlow = 0;
                    } else {
                        requestFlow = queryFlow + 4;
                        requestName = null;
                    }
                    int secondRequestFlow;
                    BaseActivity baseActivity;
                    if (Integer.parseInt(requestGuard) != 0) {
                        secondRequestFlow = requestFlow + 6;
                        spareGuard = requestGuard;
                        baseActivity = null;
                    } else {
                        requestController.execute(requestName, null);
                        secondRequestFlow = requestFlow + 7;
                        baseActivity = this;
                    }
                    RequestController secondController;
                    int secondKeyBase;
                    int secondKeyFactor;
                    int secondFlow;
                    if (secondRequestFlow != 0) {
                        secondController = baseActivity.controller;
                        secondKeyBase = 33;
                        secondKeyFactor = 3;
                        secondFlow = 0;
                    } else {
                        outerGuard = spareGuard;
                        secondFlow = secondRequestFlow + 7;
                        secondController = null;
                        secondKeyBase = 0;
                        secondKeyFactor = 1;
                    }
                    String secondRequestName;
                    if (Integer.parseInt(outerGuard) != 0) {
                        secondFlow += 5;
                        secondRequestName = null;
                    } else {
                        secondRequestName = StringTable.lookup(secondKeyFactor * secondKeyBase, "");
                        secondFlow += 15;
                    }
                    if (secondFlow != 0) {
                        secondController.execute(secondRequestName, null);
                    }
                    startUserJourney(true);
                    LinkProcessor.getInstance().handleLink(pendingPage);
                    return;
                }
            }
            if (data != null && data.getQueryParameter(StringTable.lookup(495, "")) != null) {
                String guard;
                int initFlow;
                Context context;
                if (Integer.parseInt("") != 0) {
                    guard = "";
                    initFlow = 11;
                    context = null;
                } else {
                    launchFlag = true;
                    context = getApplicationContext();
                    guard = "";
                    initFlow = 13;
                }
                int logFlow;
                String dataStr;
                if (initFlow != 0) {
                    OnDotAppUtils.initialize(context, false);
                    dataStr = data.getEncodedQuery();
                    guard = "";
                    logFlow = 0;
                } else {
                    logFlow = initFlow + 6;
                    dataStr = null;
                }
                AppLogger appLogger;
                if (Integer.parseInt(guard) != 0) {
                    logFlow += 8;
                    appLogger = null;
                    dataStr = null;
                } else {
                    appLogger = logger;
                    logFlow += 13;
                    guard = "";
                }
                int logTagKey;
                int logTagFlow;
                if (logFlow != 0) {
                    logTagKey = 114;
                    guard = "";
                    logTagFlow = 0;
                } else {
                    logTagFlow = logFlow + 8;
                    logTagKey = 1;
                }
                int logWriteFlow;
                String logTag;
                if (Integer.parseInt(guard) != 0) {
                    logWriteFlow = logTagFlow + 15;
                    logTag = null;
                } else {
                    logTag = StringTable.lookup(logTagKey, "");
                    logWriteFlow = logTagFlow + 3;
                }
                if (logWriteFlow != 0) {
                    appLogger.log(logTag, dataStr);
                }
                String pageRef;
                String altClientRef;
                String pendingLink;
                if (dataStr != null && dataStr.contains("")) {
                    String[] dataArr = dataStr.split("");
                    pageRef = null;
                    altClientRef = null;
                    pendingLink = null;
                    for (int i = 0; i < dataArr.length; i++) {
                        if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(6, ""))) {
                            pendingLink = dataArr[i].replace(StringTable.lookup(507, ""), "");
                        } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(35, ""))) {
                            pageRef = dataArr[i].replace(StringTable.lookup(5, ""), "");
                        } else if (dataArr[i] != null && dataArr[i].contains(pushExtraKey)) {
                            altClientRef = dataArr[i].replace(pushExtraKey + "", "");
                        } else if (dataArr[i] != null && dataArr[i].contains(StringTable.lookup(-41, ""))) {
                            MCSUserModel.getSharedInstance(this)
                                    .setUniqueSubscriberCredentials(dataArr[i].replace(StringTable.lookup(-54, ""), ""));
                        }
                    }
                } else {
                    pageRef = null;
                    altClientRef = null;
                    pendingLink = null;
                }

                MCSUserModel userModel = MCSUserModel.getSharedInstance(this);
                LandingPageActivity ccPageOwner;
                if (Integer.parseInt("") != 0) {
                    ccPageOwner = null;
                } else {
                    userModel.setPageRef(pageRef);
                    ccPageOwner = this;
                }
                MCSUserModel.getSharedInstance(ccPageOwner).setCCPageRef(null);

                //Push Notification
                if (altClientRef != null) {
                    PushNavHander pushHandler = PushNavHander.getSharedInstance(this);
                    if (Integer.parseInt("") == 0) {
                        pushHandler.resetValues();
                        pushHandler = PushNavHander.getSharedInstance(this);
                        pushFlow = 4;
                    }
                    LandingPageActivity pushOwner;
                    if (pushFlow != 0) {
                        pushHandler.logoutWhileNavigating(true);
                        pushOwner = this;
                    } else {
                        pushOwner = null;
                    }
                    PushNavHander.getSharedInstance(pushOwner).setNavigatingViaPush(true);
                    parsePushData(altClientRef);
                }

                pendingPage = pendingLink;
                String targetPage;
                if (Integer.parseInt("") != 0) {
                    targetPage = null;
                } else {
                    targetPage = data.getQueryParameter(StringTable.lookup(30, ""));
                }
                if (!StringUtils.isBlank(targetPage)) {
                    new PageNavigator(this).openPage(targetPage);
                }
                if (controller == null) {
                    controller = new DefaultMcsController(this, this);
                }
                RequestController requestController = controller;
                String requestGuard;
                int requestKey;
                if (Integer.parseInt("") != 0) {
                    requestGuard = "";
                    requestKey = 1;
                    extraFlow = 9;
                } else {
                    requestGuard = "";
                    requestKey = 4;
                }
                String requestName;
                int requestFlow;
                if (extraFlow != 0) {
                    requestName = StringTable.lookup(requestKey, "");
                    requestGuard = "";
                    requestFlow = 0;
                } else {
                    requestFlow = extraFlow + 9;
                    requestName = null;
                }
                BaseActivity baseActivity;
                if (Integer.parseInt(requestGuard) != 0) {
                    requestFlow += 12;
                    spareGuard = requestGuard;
                    baseActivity = null;
                } else {
                    requestController.execute(requestName, null);
                    requestFlow += 9;
                    baseActivity = this;
                }
                RequestController secondController;
                int secondKeyDivisor;
                int secondFlow;
                if (requestFlow != 0) {
                    secondController = baseActivity.controller;
                    keyDividend = 780;
                    secondKeyDivisor = 172;
                    secondFlow = 0;
                } else {
                    secondFlow = requestFlow + 15;
                    outerGuard = spareGuard;
                    secondKeyDivisor = 256;
                    secondController = null;
                }
                String secondRequestName;
                if (Integer.parseInt(outerGuard) != 0) {
                    secondFlow += 13;
                    secondRequestName = null;
                } else {
                    secondRequestName = StringTable.lookup(keyDividend / secondKeyDivisor, "");
                    secondFlow += 7;
                }
                if (secondFlow != 0) {
                    secondController.execute(secondRequestName, null);
                }
                startUserJourney(true);
            } else {
                String keySeed;
                int parentKey;
                if (Integer.parseInt("") != 0) {
                    keySeed = null;
                    parentKey = 1;
                } else {
                    keySeed = "";
                    parentKey = 5;
                }
                if (!readParentAppPref(StringTable.lookup(parentKey, keySeed)).isEmpty()) {
                    startUserJourney(true);
                    if (keyStore == null) {
                        loadKeyStoreAliases();
                    }
                    String guard;
                    String parentAppLink;
                    int linkFlow;
                    if (Integer.parseInt("") != 0) {
                        guard = "";
                        parentAppLink = null;
                        linkFlow = 15;
                    } else {
                        parentAppLink = StringTable.lookup(-62, "");
                        guard = "";
                        linkFlow = 5;
                    }
                    int linkKeyNumerator;
                    LandingPageActivity linkOwner;
                    int linkReadFlow;
                    if (linkFlow != 0) {
                        linkKeyNumerator = 789;
                        linkOwner = this;
                        guard = "";
                        linkReadFlow = 0;
                    } else {
                        linkReadFlow = linkFlow + 9;
                        linkKeyNumerator = 256;
                        linkOwner = null;
                    }
                    int linkKey;
                    if (Integer.parseInt(guard) != 0) {
                        linkReadFlow += 9;
                        linkKey = 1;
                        lookupArg = null;
                    } else {
                        linkKey = linkKeyNumerator / 230;
                        linkReadFlow += 2;
                        guard = "";
                    }
                    String linkPref;
                    int processFlow;
                    if (linkReadFlow != 0) {
                        linkPref = linkOwner.readParentAppPref(StringTable.lookup(linkKey, lookupArg));
                        guard = "";
                        processFlow = 0;
                    } else {
                        processFlow = linkReadFlow + 6;
                        linkPref = null;
                    }
                    LandingPageActivity networkOwner;
                    if (Integer.parseInt(guard) != 0) {
                        processFlow += 8;
                        networkOwner = null;
                    } else {
                        parentAppLink = CryptoUtils.resolveValue(parentAppLink, linkPref, this);
                        processFlow += 12;
                        networkOwner = this;
                        guard = "";
                    }
                    MCSUserModel userModel;
                    int tokenKeyFlow;
                    if (processFlow != 0) {
                        NetworkUtils.process(parentAppLink, networkOwner);
                        userModel = MCSUserModel.getSharedInstance(this);
                        guard = "";
                        tokenKeyFlow = 0;
                    } else {
                        tokenKeyFlow = processFlow + 10;
                        userModel = null;
                    }
                    int tokenKey;
                    if (Integer.parseInt(guard) != 0) {
                        tokenKeyFlow += 6;
                        tokenKey = 1;
                    } else {
                        tokenKeyFlow += 13;
                        tokenKey = 235;
                        guard = "";
                    }
                    String fiToken;
                    int tokenPrefFlow;
                    if (tokenKeyFlow != 0) {
                        fiToken = StringTable.lookup(tokenKey, "");
                        guard = "";
                        tokenPrefFlow = 0;
                    } else {
                        tokenPrefFlow = tokenKeyFlow + 9;
                        fiToken = null;
                    }
                    int tokenProcessFlow;
                    LandingPageActivity tokenOwner;
                    String fiTokenKey;
                    if (Integer.parseInt(guard) != 0) {
                        tokenProcessFlow = tokenPrefFlow + 4;
                        tokenOwner = null;
                        fiTokenKey = null;
                    } else {
                        fiTokenKey = OndotConstants.PrefName.FI_TOKEN.getName();
                        tokenProcessFlow = tokenPrefFlow + 7;
                        tokenOwner = this;
                        guard = "";
                    }
                    if (tokenProcessFlow != 0) {
                        fiToken = CryptoUtils.resolveValue(fiToken, tokenOwner.readParentAppPref(fiTokenKey), this);
                        guard = "";
                        tokenProcessFlow = 0;
                    } else {
                        tokenProcessFlow += 12;
                    }
                    int credentialsFlow;
                    if (Integer.parseInt(guard) != 0) {
                        credentialsFlow = tokenProcessFlow + 10;
                    } else {
                        userModel.setFiToken(fiToken);
                        userModel = MCSUserModel.getSharedInstance(this);
                        credentialsFlow = tokenProcessFlow + 7;
                        guard = "";
                    }
                    int credentialsKey;
                    int credentialsReadFlow;
                    if (credentialsFlow != 0) {
                        credentialsKey = 6;
                        guard = "";
                        credentialsReadFlow = 0;
                    } else {
                        credentialsReadFlow = credentialsFlow + 5;
                        credentialsKey = 1;
                    }
                    String credentials;
                    if (Integer.parseInt(guard) != 0) {
                        credentialsReadFlow += 11;
                        spareGuard = guard;
                        credentials = null;
                    } else {
                        credentials = StringTable.lookup(credentialsKey, "");
                        credentialsReadFlow += 10;
                    }
                    int credentialsPrefDivisor;
                    LandingPageActivity credentialsOwner;
                    int credentialsPrefFlow;
                    if (credentialsReadFlow != 0) {
                        keyDividend = 797;
                        credentialsPrefDivisor = 229;
                        credentialsOwner = this;
                        credentialsPrefFlow = 0;
                    } else {
                        credentialsPrefFlow = credentialsReadFlow + 15;
                        outerGuard = spareGuard;
                        credentialsPrefDivisor = 256;
                        credentialsOwner = null;
                    }
                    String credentialsPrefKey;
                    if (Integer.parseInt(outerGuard) != 0) {
                        credentialsPrefFlow += 7;
                        credentialsPrefKey = null;
                    } else {
                        credentialsPrefKey = StringTable.lookup(keyDividend / credentialsPrefDivisor, "");
                        credentialsPrefFlow += 13;
                    }
                    String credentialsPref;
                    LandingPageActivity processOwner;
                    if (credentialsPrefFlow != 0) {
                        credentialsPref = credentialsOwner.readParentAppPref(credentialsPrefKey);
                        processOwner = this;
                    } else {
                        credentialsPref = null;
                        processOwner = null;
                    }
                    userModel.setUniqueSubscriberCredentials(CryptoUtils.resolveValue(credentials, credentialsPref, processOwner));
                    clearCompanionAppData();
                } else {
                    int routeKey;
                    String routeSeed;
                    if (Integer.parseInt("") != 0) {
                        routeKey = 1;
                        routeSeed = null;
                    } else {
                        routeKey = 893;
                        routeSeed = "";
                    }
                    if (!readParentAppPref(StringTable.lookup(routeKey, routeSeed)).isEmpty()) {
                        startUserJourney(true);
                        if (keyStore == null) {
                            loadKeyStoreAliases();
                        }
                        int routeFlow;
                        int routeValueKey;
                        String routeValueSeed;
                        String guard;
                        if (Integer.parseInt("") != 0) {
                            routeFlow = 15;
                            guard = "";
                            routeValueKey = 1;
                            routeValueSeed = null;
                        } else {
                            routeValueSeed = "";
                            guard = "";
                            routeValueKey = 5;
                            routeFlow = 13;
                        }
                        LandingPageActivity routeOwner;
                        String routeValue;
                        int routePrefFlow;
                        if (routeFlow != 0) {
                            routeValue = StringTable.lookup(routeValueKey, routeValueSeed);
                            routeOwner = this;
                            guard = "";
                            routePrefFlow = 0;
                        } else {
                            routePrefFlow = routeFlow + 12;
                            routeValue = null;
                            routeOwner = null;
                        }
                        int routePrefKey;
                        if (Integer.parseInt(guard) != 0) {
                            routePrefFlow += 13;
                            routePrefKey = 1;
                        } else {
                            routePrefFlow += 3;
                            routePrefKey = 2331;
                            guard = "";
                        }
                        String routePrefName;
                        if (routePrefFlow != 0) {
                            routePrefName = StringTable.lookup(routePrefKey, "");
                            guard = "";
                        } else {
                            routePrefName = null;
                        }

                        //Reroute back to class
                        pendingPage = Integer.parseInt(guard) == 0
                                ? CryptoUtils.resolveValue(routeValue, routeOwner.readParentAppPref(routePrefName), this)
                                : routeValue;
                        if (controller == null) {
                            controller = new DefaultMcsController(this, this);
                        }
                        RequestController requestController = controller;
                        int requestFlow;
                        String requestGuard;
                        if (Integer.parseInt("") != 0) {
                            requestFlow = 15;
                            requestGuard = "";
                            pushFlow = 1;
                        } else {
                            requestGuard = "";
                            requestFlow = 12;
                        }
                        String requestName;
                        int secondRequestFlow;
                        if (requestFlow != 0) {
                            requestName = StringTable.lookup(pushFlow, "");
                            requestGuard = "";
                            secondRequestFlow = 0;
                        } else {
                            secondRequestFlow = requestFlow + 10;
                            requestName = null;
                        }
                        BaseActivity baseActivity;
                        if (Integer.parseInt(requestGuard) != 0) {
                            secondRequestFlow += 12;
                            spareGuard = requestGuard;
                            baseActivity = null;
                        } else {
                            requestController.execute(requestName, null);
                            secondRequestFlow += 11;
                            baseActivity = this;
                        }
                        RequestController secondController;
                        int secondKeyBase;
                        int secondKeyOffset;
                        if (secondRequestFlow != 0) {
                            secondController = baseActivity.controller;
                            secondKeyBase = 50;
                            secondKeyOffset = 56;
                        } else {
                            outerGuard = spareGuard;
                            secondKeyOffset = 0;
                            secondKeyBase = 0;
                            secondController = null;
                        }
                        secondController.execute(Integer.parseInt(outerGuard) != 0 ? null
                                : StringTable.lookup(secondKeyBase + secondKeyOffset, ""), null);
                        startUserJourney(true);
                    }
                }
            }
        }

        LinkProcessor.getInstance().handleLink(pendingPage);
    }

}

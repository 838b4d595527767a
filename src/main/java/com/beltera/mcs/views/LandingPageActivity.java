package com.beltera.mcs.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageSwitcher;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.core.content.ContextCompat;
import com.google.android.gms.security.ProviderInstaller;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.controller.DefaultMcsController;
import com.beltera.mcs.dynamicworkflow.data.model.statemachine.State;
import com.beltera.mcs.http.NetworkUtils;
import com.beltera.mcs.model.BottomBarItem;
import com.beltera.mcs.model.PushNavHander;
import com.beltera.mcs.multilingual.LocaleManager;
import com.beltera.mcs.utils.FeatureFlags;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.OnDotDialogUtils;
import com.beltera.mcs.views.customruntimeviews.OndotBrandedButton;
import com.beltera.mcs.views.userjourney.UserJourneyManager;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandingPageActivity extends BaseActivity implements ViewSwitcher.ViewFactory,
        View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    private Button actionButton, loginButton;
    private TextView connectingText;
    private ImageSwitcher imageSwitcher;
    private int counter = 0;
    private ArrayList<Drawable> animationImages = new ArrayList<>();
    KeyStore keyStore;
    boolean allowOfflineLogin = true;
    SharedPreferences preferences;
    int retryCount = 0;
    List<String> errorMessages;
    boolean awaitingRetry;
    boolean pendingAction;
    boolean fromIntent = false;
    boolean isFromWidget = false;
    boolean isRelaunch = false;
    private LinearLayout bottomLayout;
    private LinearLayout contentLayout;
    private UserJourneyManager userJourneyManager;
    boolean companionDialogShown = false;
    boolean loginRequested = false;
    private String pendingValue = null;

    private void handleIntent(Intent intent) {
        OnDotAppUtils.setupWindow(this);
        OnDotAppUtils.setStatusBarColor(getColor(R.color.color_app_theme), this);
        ((OndotBrandedButton) actionButton).applyBrandStyle();

        ((OndotBrandedButton) loginButton).applyBrandStyle();


        if (intent != null && bottomBar != null) {
            if (intent.getExtras() != null) {

                if (intent.getExtras().containsKey(StringDecoder.decode("", 22))) {

                    return;
                }
            }

            HashMap<Integer, BottomBarItem> map = buildBottomBarItems();
            setupBottomBar(true, map, R.style.menu_text_gray);
            setBottomBarColor(ContextCompat.getColor(this, R.color.app_landingpage_bottomBar_color));
        }
    }

    private BroadcastReceiver navigationReceiver;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler(Looper.getMainLooper()).postDelayed(this::finishActivity, 500);
        }

        private void finishActivity() {
            finish();
        }
    };

    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    @SuppressLint("WrongConstant")
    private String readParentAppPref(String key) {
        String value = "";
        Context otherAppsContext = null;
        try {

            otherAppsContext = createPackageContext(getString(R.string.app_parentAppPackageName_value), 0);
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        if (otherAppsContext != null) {
            SharedPreferences prefs = otherAppsContext.getSharedPreferences(StringDecoder.decode("", 4), Context.MODE_PRIVATE);
            value = prefs.getString(key, "");
        }
        return value;
    }

    private static String pushExtraKey = StringLookup.lookup(765, "");
    private static boolean landingFlag = false;

    private void parsePushData(String pushLastRes) {
        if (pushLastRes.contains("")) {
            String[] pData = pushLastRes.split("");
            if (pData != null && pData.length > 0 && pData[0] != null) {
                PushNavHander.getSharedInstance(this).setKey(pData[0]);
            }
            if (pData != null && pData.length > 1 && pData[1] != null) {
                PushNavHander.getSharedInstance(this).setId(pData[1]);
            }
            if (pData != null && pData.length > 2 && pData[2] != null) {
                PushNavHander.getSharedInstance(this).setSubscriberId(pData[2]);
            }
            if (pData != null && pData.length > 3 && pData[3] != null && Long.parseLong(pData[3]) != Long.MIN_VALUE) {
                PushNavHander.getSharedInstance(this).setTransactionTime(Long.parseLong(pData[3]));
            }
        }
    }

    private void initLanguage() {
        LocaleManager _localeManager = LocaleManager.getInstance();
        if (!_localeManager.isLoaded(this)) {
            if (!_localeManager.isSupported(this, StringLookup.lookup(3, ""))) {
                return;
            }
            _localeManager.load(this, null);
        }
    }

    private void submitRequest(HashMap<String, Object> params) {
        if (requestController == null) {
            requestController = new DefaultMcsController(this, this);
        }
        if (!getResources().getBoolean(R.bool.app_isStubData_enabled)) {
            requestController.sendRequest(StringDecoder.decode("", 3), params);
        }
    }

    private void openLoginFingerprint(State state,HashMap<String,Object> veriFields) {
        boolean isFPEnabled = isFingerprintEnabled();
        Intent intent = new Intent(this, LoginFingerprint.class);
        intent.putExtra(StringLookup.lookup(-4, ""), String.valueOf(state.getStateId()));
        intent.putExtra(StringLookup.lookup(60, ""), veriFields);
        intent.putExtra(StringLookup.lookup(63, ""), isFPEnabled);
        if (!isFPEnabled) {
            intent.putExtra(StringLookup.lookup(867, ""), canSkipLogin());
        }
        getNavigator().startForResult(intent, 102, LandingPageActivity.this);

    }

    public void showErrorDialogs(List<String> errorMessages) {

        if (!errorMessages.isEmpty()) {

            final Context context = LandingPageActivity.this;
            String _ctx_title = context.getString(R.string.app_appName_value);
            for (int i = 0; i < errorMessages.size(); i++) {
                OnDotDialogUtils.showMessage(context,
                    _ctx_title,
                    errorMessages.get(i),
                    new MessageDialogListener(this, errorMessages, i));
            }
        } else {
            handleLaunch(false);
        }
    }

    private void checkPasscodeAndProceed() {
        if( activeDialog != null)
            activeDialog.dismiss();

        Cursor c = getMcFieldsCursor();
        String mcfieldValue = null;
        while (c != null && c.moveToNext()) {
            mcfieldValue = c.getString(c.getColumnIndex(StringDecoder.decode("", -95)));
        }
        if (c != null) {
            c.close();
        }
        if (!TextUtils.isEmpty(mcfieldValue)) {
            String osinfo;
            if (Integer.parseInt("") == 0) {
                osinfo = StringDecoder.decode("", 589);
            } else {
                osinfo = "";
            }

            if (osinfo.equalsIgnoreCase(mcfieldValue) && !NetworkUtils.getDeviceId(this).equalsIgnoreCase("")
                    && FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode("", 1295)) && isAppReady()) {
                if(reportingEnabled) {
                    if (requestController == null) {
                        requestController = new DefaultMcsController(this, this);
                    }
                    Map<String, Object> extraParams = new HashMap<String, Object>();
                    extraParams.put(StringDecoder.decode("", 23), true);
                    requestController.sendRequest(StringDecoder.decode("", 127), extraParams);
                }

                if (!companionDialogShown) {
                    Intent checkPasscodeIntentForBiometric = new Intent(getApplicationContext(), PasscodeActivity.class);
                    checkPasscodeIntentForBiometric.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    checkPasscodeIntentForBiometric.putExtra(StringDecoder.decode("", 11), 0);
                    getNavigator().startForResult(checkPasscodeIntentForBiometric, 1007, this);
                    return;
                } else {
                    try {
                        routeToNextScreen();
                    } catch (Exception ignore) {
                    }
                    return;
                }
            }
        }
        if (mcfieldValue == null && !NetworkUtils.getDeviceId(this).equalsIgnoreCase("")
                && FeatureFlags.getInstance(getApplicationContext()).isEnabled(StringDecoder.decode("", 4)) && isAppReady()) {
            if(reportingEnabled) {
                if (requestController == null) {
                    requestController = new DefaultMcsController(this, this);
                }
                Map<String, Object> extraParams = new HashMap<>();
                extraParams.put(StringDecoder.decode("", -21), true);
                requestController.sendRequest(StringDecoder.decode("", 65), extraParams);
            }
            Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra(StringDecoder.decode("", 4), 1);
            intent.putExtra(StringDecoder.decode("", -15), true);
            this.getNavigator().startForResult((Intent) intent, 1007, (BaseActivity) this);
            return;
        }


        try {
            routeToNextScreen();
        } catch (Exception ignore) {
        }


    }

}

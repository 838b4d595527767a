package com.beltera.mcs.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.controller.BaseController2;
import com.beltera.mcs.controller.McsResponseController;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.model.MCSUserModel;
import com.beltera.mcs.utils.ActivityResultHelper;
import com.beltera.mcs.utils.AppLocationOnBoardingHandler;
import com.beltera.mcs.utils.CryptoUtils;
import com.beltera.mcs.utils.OnDotApiUtils;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.utils.PreferenceListStore;
import com.beltera.mcs.utils.landingpagedecider.LandingPageDecider;
import com.beltera.mcs.views.multichannel.MultiChannelBitPositionProvider;
import com.beltera.mcs.views.multichannel.PersonalInfoScreen;
import com.beltera.mcs.widgets.CustomEditText;
import java.util.HashMap;
import java.util.Map;
import td.BiometricCallback;

public class LoginActivity extends BaseActivity implements View.OnClickListener, BiometricCallback {
    private EditText editUsername;
    private CustomEditText passwordField;
    private CheckBox rememberCheckBox;
    SharedPreferences preferences;
    private BroadcastReceiver clearFieldsReceiver;
    private PopupWindow popupWindow;
    private boolean loading;
    private boolean fingerprintEnabled2 = false;
    private boolean deviceInfoSent = false;
    private boolean skipCredentialSave = false;
    private boolean fingerprintAvailable = false;
    private String cachedLoginId = null;
    BroadcastReceiver broadcastReceiver2;

    public static void callHandleIntent(LoginActivity activity, Intent intent) {
        try {
            activity.handleIntent(intent);
        } catch (NullPointerException e) {}
    }

    public static void callScheduleDelayedTask(LoginActivity activity, String first, String second, HashMap map, int delay) {
        try {
            activity.scheduleDelayedTask(first, second, map, delay);
        } catch (NullPointerException e) {}
    }

    public static boolean setFingerprintOptionEnabled(LoginActivity activity, boolean enabled) {
        try {
            activity.fingerprintEnabled2 = enabled;
            return enabled;
        } catch (NullPointerException e) {
            return false;
        }
    }

    private void togglePasswordVisibility(TextView toggle, View clicked) {
        String zero = "0";
        int guard = Integer.parseInt("0");
        String marker = "2";
        CustomEditText field = null;
        int step;
        String state;
        int key;
        String encoded;
        if (guard != 0) {
            step = 4;
            state = "0";
            key = 1;
            encoded = null;
        } else {
            state = "2";
            key = 1375;
            encoded = "6.177\u001b(#3 &.";
            step = 5;
        }
        int maskStep = 10;
        Object systemService;
        int counter;
        if (step != 0) {
            systemService = getSystemService(IntKeyXorDecoder.decryptStringWithKey(key, encoded));
            state = "0";
            counter = 0;
        } else {
            counter = step + 10;
            systemService = null;
        }
        int stateValue = Integer.parseInt(state);
        int unmaskStep = 13;
        int textStep;
        if (stateValue != 0) {
            textStep = counter + 13;
        } else {
            ((InputMethodManager) systemService).hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
            textStep = counter + 5;
        }
        String label = (textStep != 0 ? toggle.getText() : null).toString();
        int show = R.string.show;
        if (label.equalsIgnoreCase(getString(show))) {
            // Currently masked: reveal the password
            toggle.setText(R.string.hide);
            if (Integer.parseInt("0") != 0) {
                unmaskStep = 8;
                marker = "0";
            } else {
                toggle.setContentDescription(getString(R.string.hide_button));
            }
            CustomEditText visibleField;
            if (unmaskStep != 0) {
                visibleField = passwordField;
            } else {
                zero = marker;
                visibleField = null;
            }
            if (Integer.parseInt(zero) == 0) {
                visibleField.setTransformationMethod(null);
                visibleField = passwordField;
            }
            visibleField.setSelection(passwordField.getText().length());
        } else {
            // Currently visible: mask the password again
            toggle.setText(show);
            if (Integer.parseInt("0") != 0) {
                marker = "0";
            } else {
                toggle.setContentDescription(getString(R.string.show_button));
                maskStep = 6;
            }
            PasswordTransformationMethod method;
            if (maskStep != 0) {
                field = passwordField;
                method = new PasswordTransformationMethod();
            } else {
                zero = marker;
                method = null;
            }
            if (Integer.parseInt(zero) == 0) {
                field.setTransformationMethod(method);
                field = passwordField;
            }
            field.setSelection(passwordField.getText().length());
        }
    }

    private void onRememberCheckedChanged(CompoundButton button, boolean checked) {
        if (deviceInfoSent && fingerprintEnabled2 && !checked) {
            // Re-checks the box once the warning is acknowledged
            SimpleListenerAdapter listener = new SimpleListenerAdapter() {
                @Override
                public void onStart() {
                    try {
                        LoginActivity.getRememberCheckBox(LoginActivity.this).setChecked(true);
                    } catch (NullPointerException e) {}
                }
            };
            String zero = "0";
            int guard = Integer.parseInt("0");
            String marker = "25";
            Context context = null;
            String state;
            int step;
            int titleRes;
            Resources resources;
            if (guard != 0) {
                state = "0";
                step = 11;
                titleRes = 1;
                resources = null;
            } else {
                resources = getResources();
                titleRes = R.string.app_appName_value;
                state = "25";
                step = 12;
            }
            int index = 0;
            String title;
            int messageRes;
            Context messageContext;
            int counter;
            if (step != 0) {
                title = resources.getString(titleRes);
                messageRes = R.string.app_fingerprint_warningRememberFingerprintEnabled_text;
                messageContext = this;
                state = "0";
                counter = 0;
            } else {
                counter = step + 12;
                messageRes = 1;
                title = null;
                messageContext = null;
            }
            Object[] formatArgs;
            String message;
            if (Integer.parseInt(state) != 0) {
                counter += 15;
                message = null;
                formatArgs = null;
            } else {
                message = messageContext.getString(messageRes);
                formatArgs = new Object[2];
                counter += 9;
                state = "25";
            }
            BaseActivity base;
            int offset;
            Object[] args;
            if (counter != 0) {
                base = this;
                state = "0";
                offset = 0;
                args = formatArgs;
            } else {
                args = null;
                base = null;
                offset = counter + 12;
                index = 1;
            }
            int finalOffset;
            if (Integer.parseInt(state) != 0) {
                finalOffset = offset + 11;
                marker = state;
            } else {
                args[index] = base.appIdentifier;
                finalOffset = offset + 11;
                args = formatArgs;
            }
            String appId;
            if (finalOffset != 0) {
                appId = appIdentifier;
            } else {
                zero = marker;
                appId = null;
            }
            if (Integer.parseInt(zero) == 0) {
                args[1] = appId;
                message = String.format(message, formatArgs);
                context = this;
            }
            showConfirmDialog(listener, title, message, context.getString(R.string.app_global_ok_text), null, null);
        }
    }

    public String getStringValue(Object source, String key) {
        boolean isMap = source instanceof HashMap;
        String result = "";
        if (isMap) {
            HashMap map = (HashMap) source;
            StringBuilder builder;
            int step;
            if (Integer.parseInt("0") != 0) {
                builder = null;
                step = 8;
                map = null;
            } else {
                builder = new StringBuilder();
                step = 11;
            }
            if (step != 0) {
                builder.append("");
            }
            result = builder.append(map.get(key)).toString();
        }
        return result;
    }

    private void onLoginSuccess(String response, Map<String, Object> map) {
        boolean skip = this.skipCredentialSave;
        Handler handler = null;
        if (!skip) {
            Context applicationContext = getApplicationContext();
            int guard = Integer.parseInt("0");
            String marker = "1";
            int counter = 0;
            int step;
            String state;
            MCSUserModel model;
            boolean enabled;
            if (guard != 0) {
                step = 11;
                state = "0";
                model = null;
                enabled = false;
            } else {
                model = MCSUserModel.getSharedInstance(applicationContext);
                enabled = fingerprintEnabled2;
                state = "1";
                step = 6;
            }
            int idKeyStep = 7;
            SharedPreferences prefs;
            int offset;
            if (step != 0) {
                model.shouldFingerprintOptionEnabled(enabled);
                prefs = preferences;
                state = "0";
                offset = 0;
            } else {
                offset = step + 7;
                prefs = null;
            }
            int stateValue = Integer.parseInt(state);
            int idKeyFactor = 3;
            SharedPreferences.Editor editor;
            String rememberKey;
            int key;
            if (stateValue != 0) {
                offset += 13;
                editor = null;
                rememberKey = null;
                marker = state;
                key = 0;
            } else {
                editor = prefs.edit();
                offset += 3;
                rememberKey = "piIyp|zrTqfv";
                key = 30;
            }
            if (offset != 0) {
                key -= 5;
                rememberKey = XorStringDecoder.decryptString(rememberKey, key);
                marker = "0";
            } else {
                counter = offset + 10;
            }
            CompoundButton checkBox;
            if (Integer.parseInt(marker) != 0) {
                counter += 6;
                checkBox = null;
            } else {
                checkBox = rememberCheckBox;
                counter += 12;
            }
            if (counter != 0) {
                editor.putBoolean(rememberKey, checkBox.isChecked()).commit();
            }
            if (rememberCheckBox.isChecked()) {
                String loginId = this.cachedLoginId;
                if (loginId == null) {
                    loginId = encrypt((Integer.parseInt("0") != 0 ? null : editUsername.getText().toString()).trim());
                }
                SharedPreferences idPrefs = preferences;
                SharedPreferences.Editor idEditor;
                String idKey;
                if (Integer.parseInt("0") != 0) {
                    idKeyStep = 9;
                    idKeyFactor = 1;
                    idEditor = null;
                    idKey = null;
                } else {
                    idEditor = idPrefs.edit();
                    idKey = "x}jbxv";
                }
                idEditor.putString(idKeyStep != 0 ? XorStringDecoder.decryptString(idKey, idKeyFactor * 47) : idKey, loginId).commit();
            } else {
                editUsername.setText("");
            }
        }
        BaseController2 baseController = controller;
        if (Integer.parseInt("0") == 0) {
            ((McsResponseController) baseController).startResetPassword(response, map);
        }
        showLoading((Activity) this);
        TextView field = passwordField;
        if (field != null) {
            field.setText("");
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        NavigationRunnable runnable;
        if (Integer.parseInt("0") != 0) {
            runnable = null;
        } else {
            runnable = new NavigationRunnable(this, 2);
            handler = mainHandler;
        }
        handler.postDelayed(runnable, 50L);
    }

    private void scheduleDelayedTask(String first, String second, HashMap<String, Object> map, int delay) {
        new Handler().postDelayed(Integer.parseInt("0") != 0 ? null : new DeferredLoginRunnable(this, second, map, first), delay);
    }

    private void fingerprintActivity(String first, HashMap map, String second) {
        Intent intent = new Intent(this, LoginFingerprint.class);
        int guard = Integer.parseInt("0");
        BaseBundle extras = null;
        String state;
        int step;
        if (guard != 0) {
            state = "0";
            intent = null;
            step = 8;
        } else {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(50, "aguas^|"), first);
            step = 14;
            state = "29";
        }
        int key = 0;
        int counter;
        if (step != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(12, "~h\u007fzubfCugwzk"), map);
            state = "0";
            counter = 0;
        } else {
            counter = step + 12;
        }
        if (Integer.parseInt(state) != 0) {
            counter += 7;
        } else {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(1855, "j3$0-%(#"), second);
            counter += 8;
        }
        if (counter != 0) {
            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(901, "coiolx[~d`{D~W}uwzr"), fingerprintEnabled2);
        }
        if (getIntent().getExtras() != null) {
            Intent launchIntent = getIntent();
            int subtrahend;
            if (Integer.parseInt("0") != 0) {
                subtrahend = 0;
            } else {
                extras = launchIntent.getExtras();
                key = 58;
                subtrahend = -44;
            }
            if (extras.containsKey(IntKeyXorDecoder.decryptStringWithKey(key - subtrahend, "4\"/ 99-9' >\u000e1<9%:2,<>"))) {
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(123, ")9:7,r`vjkkYdgdzgiykk"), true);
            }
        }
        getPermissionHelper().startForResult(intent, 102, this);
    }

    private void proceedAfterLogin(LandingPageDecider.NextPage page, boolean fromLogin) {
        try {
            dismissDialog();
            int guard = Integer.parseInt("0");
            Intent intent = null;
            AppLocationOnBoardingHandler handler;
            AppLocationOnBoardingHandler.AppOnBoardingEvents event;
            if (guard != 0) {
                handler = null;
                event = null;
            } else {
                handler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getContext());
                event = AppLocationOnBoardingHandler.AppOnBoardingEvents.LOGIN;
            }
            handler.onEvent(event);
            if (needsLocationOnBoarding()) {
                AppLocationOnBoardingHandler onBoardingHandler = AppLocationOnBoardingHandler.getInstance(MCSApplicationInstance.getContext());
                if (Integer.parseInt("0") == 0) {
                    onBoardingHandler.startOnBoarding();
                    intent = new Intent(this, LocationOnBoardingFragmentActivity.class);
                }
                startActivity(intent);
            } else {
                navigateToNextPage(page);
            }
            finishLoginScreen();
        } catch (NullPointerException e) {}
    }

    private void navigateToNextPage(LandingPageDecider.NextPage page) {
        try {
            SharedPreferences prefs = preferences;
            int guard = Integer.parseInt("0");
            String marker = "39";
            boolean homeFlag = true;
            int key;
            int step;
            String state;
            if (guard != 0) {
                step = 10;
                state = "0";
                key = 1;
            } else {
                key = -121;
                step = 4;
                state = "39";
            }
            Intent intent = null;
            String bitsKey;
            if (step != 0) {
                bitsKey = IntKeyXorDecoder.decryptStringWithKey(key, "t}yzd~ykkSys}zpzUqmwzl");
                state = "0";
                step = 0;
            } else {
                step += 7;
                bitsKey = null;
            }
            int stateValue = Integer.parseInt(state);
            int keyBase = 11;
            int counter;
            int storedBits;
            if (stateValue != 0) {
                counter = step + 11;
                storedBits = 1;
            } else {
                storedBits = prefs.getInt(bitsKey, -1);
                counter = step + 11;
                state = "39";
            }
            MultiChannelBitPositionProvider provider;
            int bits;
            int offset;
            if (counter != 0) {
                provider = MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getContext());
                state = "0";
                bits = storedBits;
                offset = 0;
            } else {
                offset = counter + 11;
                bits = 1;
                provider = null;
            }
            boolean bitmaskMatch;
            if (Integer.parseInt(state) != 0) {
                offset += 11;
                bitmaskMatch = true;
            } else {
                bitmaskMatch = OnDotApiUtils.isBitSet(bits, provider.getBitmask());
                offset += 2;
                state = "39";
            }
            MultiChannelBitPositionProvider primaryProvider;
            int position;
            if (offset != 0) {
                primaryProvider = MultiChannelBitPositionProvider.getInstance(MCSApplicationInstance.getContext());
                state = "0";
                position = 0;
            } else {
                storedBits = 1;
                position = offset + 11;
                primaryProvider = null;
            }
            boolean primaryMatch;
            if (Integer.parseInt(state) != 0) {
                position += 11;
                primaryMatch = true;
            } else {
                primaryMatch = OnDotApiUtils.isBitSet(storedBits, primaryProvider.getPrimaryBitmask());
                position += 9;
                state = "39";
            }
            SharedPreferences flagPrefs;
            if (position != 0) {
                flagPrefs = preferences;
                state = "0";
                position = 0;
            } else {
                position += 12;
                keyBase = 0;
                flagPrefs = null;
            }
            String encodedFlagKey;
            if (Integer.parseInt(state) != 0) {
                position += 15;
                keyBase = 1;
                encodedFlagKey = null;
            } else {
                keyBase += 79;
                position += 12;
                encodedFlagKey = ".35/:\u000f!36:\n*2.. )*8$!!";
                state = "39";
            }
            String flagKey;
            boolean flagDefault;
            if (position != 0) {
                flagKey = IntKeyXorDecoder.decryptStringWithKey(keyBase, encodedFlagKey);
                state = "0";
                flagDefault = true;
                position = 0;
            } else {
                position += 15;
                flagDefault = false;
                flagKey = null;
            }
            boolean infoShown;
            LoginActivity activity;
            if (Integer.parseInt(state) != 0) {
                position += 6;
                infoShown = true;
                activity = null;
                marker = state;
            } else {
                infoShown = flagPrefs.getBoolean(flagKey, flagDefault);
                position += 7;
                activity = this;
            }
            int keyStart;
            int keyEnd;
            SharedPreferences checkPrefs;
            if (position != 0) {
                checkPrefs = activity.preferences;
                keyStart = 60;
                keyEnd = -53;
                marker = "0";
            } else {
                keyEnd = 0;
                keyStart = 0;
                checkPrefs = null;
            }
            decide: {
                if (!checkPrefs.getBoolean(Integer.parseInt(marker) != 0 ? null
                        : IntKeyXorDecoder.decryptStringWithKey(keyEnd - keyStart, "`~]}t}{B~u|Ys}spzlRgwplh`"), true)) {
                    Context applicationContext = getApplicationContext();
                    int dividend;
                    int divisor;
                    PreferenceListStore store;
                    if (Integer.parseInt("0") != 0) {
                        dividend = 256;
                        divisor = 256;
                        store = null;
                    } else {
                        store = PreferenceListStore.getInstance(applicationContext);
                        dividend = 871;
                        divisor = 185;
                    }
                    if (store.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(dividend / divisor, "T`ttggkgEch`"))) {
                        Context featureContext = getApplicationContext();
                        int factor;
                        int multiplier;
                        PreferenceListStore featureStore;
                        if (Integer.parseInt("0") != 0) {
                            factor = 0;
                            multiplier = 0;
                            featureStore = null;
                        } else {
                            featureStore = PreferenceListStore.getInstance(featureContext);
                            factor = 29;
                            multiplier = 13;
                        }
                        if (featureStore.hasEnabledFeature(IntKeyXorDecoder.decryptStringWithKey(factor * multiplier, "4/7(4\u001d7aolfhDjbz}y")) && (bitmaskMatch || primaryMatch)
                                && !infoShown) {
                            intent = new Intent(this, PersonalInfoScreen.class);
                            intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2745, "piDzoqr\u001f--$-+"), true);
                            break decide;
                        }
                    }
                }
                Intent launchIntent = OnDotAppUtils.getLaunchIntent(this);
                if (Integer.parseInt("0") == 0) {
                    launchIntent.putExtra(IntKeyXorDecoder.decryptStringWithKey(4, "mvYh|aoyS\u007fk~"), true);
                    intent = launchIntent;
                }
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(2223, "fcNta{xI{w~su"), true);
                intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(-16, ">0$:34\"2\f6\u000f51<0>gdf"),
                        page != LandingPageDecider.NextPage.HOME ? false : homeFlag);
                intent.addFlags(67108864);
            }
            startActivity(intent);
        } catch (NullPointerException e) {}
    }

    private void forgotActivity(Context context, View view) {
        PopupWindow popup = this.popupWindow;
        int guard = Integer.parseInt("0");
        ActivityResultHelper helper = null;
        int step;
        Intent intent;
        if (guard != 0) {
            step = 9;
            intent = null;
        } else {
            popup.dismiss();
            intent = new Intent(context, ForgotLoginId.class);
            step = 11;
        }
        if (step != 0) {
            helper = getPermissionHelper();
        } else {
            intent = null;
        }
        helper.startForResult(intent, 101, this);
    }

    private boolean onPopupKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            try {
                popupWindow.dismiss();
                return true;
            } catch (NullPointerException e) {
                return false;
            }
        }
        return false;
    }

    private boolean onHelpMenuItemClick(MenuItem item) {
        try {
            startActivity(new Intent(getApplicationContext(), UserGuideVideoPlay.class));
        } catch (NullPointerException e) {}
        return false;
    }

    public LoginActivity() {
        new LoginListener(this);
        new LoginObserver(this);
        broadcastReceiver2 = new FinishReceiver(this);
    }

    private String encrypt(String value) {
        try {
            return CryptoUtils.encryptWithKeyStore(value.trim(), this).trim();
        } catch (NullPointerException e) {
            return null;
        }
    }
}
